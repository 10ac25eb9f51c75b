package com.netease.loginapi.util.network.diagno;

import android.text.TextUtils;

import com.netease.loginapi.util.network.diagno.impl.DiagnoTask;
import com.netease.loginapi.util.network.diagno.request.NapmRequest;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 网络诊断服务
 */
public class NetDiagno {
	/** 
	 * 路由选路策略
	 */
	public enum TraceMode {
		/**
		 * The AUTO value carries the string "a", unlike the flag-style strings of the others.
		 */
		AUTO("a"),    ///<默认自动选取
		UDP ("-U"), 
		ICMP ("-I");		
		
		private String mModeStr = null;
		
		TraceMode(String str) {
			mModeStr = str;
		}
		
		public String getModeStr() {
			return mModeStr;
		}
	}
	
	/**
	 * 默认路由策略
	 */
	private static final TraceMode DEFAULT_TRACE_MODE = TraceMode.AUTO;
	
	/**
	 * 诊断类型
	 */
	public enum DiagnoType {
		NETDIAGNO, ///<网络综合诊断, 直接填写网络
		PING, ///<ping
		TRACEROUTE, ///<traceroute
		NSINFO ///<ns
	}
	
	/**
	 * 实例
	 */
	private static NetDiagno diagno;

	/**
	 * 配置
	 */
	private NetDiagnoseConfig config;
	
	/**
	 * 诊断队列
	 */
	private BlockingQueue<DiagnoInfo> diagnoQueue;
	
	/**
	 * 任务线程池
	 */
	private ExecutorService executorService;
	
	/**
	 * 任务
	 */
	private DiagnoTask task;
	
	/**
	 * 运行状态
	 */
	private static volatile boolean running = false;
	
	/**
	 * 私有构造函数
	 * @param config
	 */
	private NetDiagno(NetDiagnoseConfig config) {
		// The queue is bounded by the configured size; once it is full, add throws.
		diagnoQueue = new LinkedBlockingQueue<DiagnoInfo>(config.getQueueSize());
		this.config = config;
	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public static NetDiagno get() {
		return diagno;
	}
	
	/**
	 * 初始化服务
	 * 
	 * @param n
	 * @return
	 */
	public synchronized static NetDiagno init(NetDiagnoseConfig n) {
		// Only the first config is used; later init calls ignore their argument and return the
		// same instance.
		if (null == diagno) {
			diagno = new NetDiagno(n);
		}
		return diagno;
	}
	
	
	public NetDiagnoseConfig getConfig() {
		return config;
	}
	
	/**
	 * 网络诊断
	 * 
	 * @param diagnoMaster ip或域名
	 * @param target 目标机器
	 * @param diagnoType 1.网络Ping;2.网络详细路由；
	 * @param callBack call back function
	 * @param traceCount 详细路由次数
	 * @param traceMode 具体见TraceMode
	 */
	public void diagno(String diagnoMaster, String target, DiagnoType diagnoType,
			NetworkDiagnoListener callBack, int traceCount, TraceMode traceMode) {
		diagno(new DiagnoseItem(diagnoMaster, diagnoMaster, false), target, diagnoType, callBack, traceCount, traceMode, false);
	}

	/**
	 * 网络诊断
	 * 
	 * @param diagnoMaster ip或域名
	 * @param target 目标机器
	 * @param diagnoType 1.网络Ping;2.网络详细路由；
	 * @param callBack call back function
	 * @param traceCount 详细路由次数
	 */
	public void diagno(String diagnoMaster, String target, DiagnoType diagnoType,
					   NetworkDiagnoListener callBack, int traceCount) {
		diagno(diagnoMaster, target, diagnoType, callBack, traceCount, DEFAULT_TRACE_MODE);
	}

	/**
	 * 网络诊断
	 *
	 * @param diagnoMaster ip或域名
	 * @param target 目标机器
	 * @param diagnoType 1.网络Ping;2.网络详细路由；
	 * @param callBack call back function
	 * @param traceCount 详细路由次数
	 * @param forceLog 是否强制打印日志
	 */
	public void diagno(String diagnoMaster, String target, DiagnoType diagnoType,
					   NetworkDiagnoListener callBack, int traceCount, boolean forceLog) {
		diagno(new DiagnoseItem(diagnoMaster, diagnoMaster, false), target, diagnoType, callBack, traceCount, DEFAULT_TRACE_MODE, forceLog);
	}

	/**
	 * 网络诊断，带有结果汇总
	 *
	 * @param item
	 * @param target 目标机器
	 * @param diagnoType 1.网络Ping;2.网络详细路由；
	 * @param callBack call back function
	 * @param traceCount 详细路由次数
	 * @param forceLog 是否强制打印日志
	 */
	public void diagno(DiagnoseItem item, String target, DiagnoType diagnoType,
					   NetworkDiagnoListener callBack, int traceCount, boolean forceLog) {
		diagno(item, target, diagnoType, callBack, traceCount, DEFAULT_TRACE_MODE, forceLog);
	}

	/**
	 * 网络诊断
	 * 
	 * @param item
	 * @param target 目标机器
	 * @param diagnoType 1.网络Ping;2.网络详细路由；
	 * @param callBack call back function
	 * @param traceCount 详细路由次数
	 * @param traceMode 1.自动选取; 2.traceroute -U(UDP 链路); 3.traceroute -I (ICMP 链路)
	 * @param forceLog 是否强制打印日志
	 */
	public void diagno(DiagnoseItem item, String target, DiagnoType diagnoType,
					   NetworkDiagnoListener callBack, int traceCount, TraceMode traceMode, boolean forceLog) {
		if (null == callBack) {
			throw new NullPointerException("listener is null");
		}		
		
		// The worker starts before the target check, so even a call that gets rejected can start
		// it.
		start();
		
		String master = item.getDiagnoTarget();
		// NSINFO needs no target; every other type drops a null or blank target without notifying
		// the callback.
		if (!diagnoType.equals(DiagnoType.NSINFO)) {
			if (null == master) {
				return;
	        } else if (master.trim().equals("")) {
				return;
			}
		}
		
		try {
			// A full queue or other error here is ignored, so the request is lost and the callback
			// never fires.
			diagnoQueue.add(new DiagnoInfo(item, target, diagnoType, callBack,
					traceCount, traceMode, forceLog));
		} catch (Throwable e) {
		}
	}
	
	/**
	 * 启动服务
	 */
	private synchronized void start() {
		// Guarded by running so only one task and one executor are live; after stop, the next
		// diagno call builds fresh ones on the same queue.
		if (!running) {
			running = true;
			task = new DiagnoTask(diagnoQueue);
			executorService = Executors.newSingleThreadExecutor();
			executorService.submit(task);			
		}
	}
	
	/**
	 * 停止服务
	 */
	public synchronized void stop() {
		if (running) {
			task.stop();
			// shutdown does not interrupt; the task ends only through its own stop.
			executorService.shutdown();
			running = false;
		}
	}
	
	/**
	 * 网络状态检测
	 * @return
	 */
	public static boolean checkNetwork() {
		return true;
	}

	public static String getNsInfo() throws Exception {
		NapmRequest request = new NapmRequest(6, null, null);
		String result = request.getResponse();
		if (TextUtils.isEmpty(result)) {
			return "can't get nsInfo: response is null";
		}

		// A response without "dns =" is replaced by an explanatory message, so callers always get
		// a readable string instead of null.
		if (!result.contains("dns =")) {
			return "can't get nsInfo: response does not contains dns info.";
		}
		return result;
	}
}
