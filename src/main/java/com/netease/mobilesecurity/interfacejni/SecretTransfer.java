/*
 * Passes a caller's string to the engine's signer and returns the signed result. Each method puts
 * the input into the data map of a new SignRequest under the key "input", sets the request flag
 * (and, for JSON, a key type), and calls the signer. A null input fails at once with 102. The sign
 * call holds the lock on the SecruityInfo class object, so it never overlaps the provider calls
 * that SecruityInfo makes under that same lock.
 */
package com.netease.mobilesecurity.interfacejni;

import android.content.Context;

import com.netease.mobilesecurity.SecException;
import com.netease.mobilesecurity.core.SecurityEngine;
import com.netease.mobilesecurity.core.SignRequest;
import com.netease.mobilesecurity.core.sign.Signer;

import java.util.HashMap;
import java.util.Map;

public class SecretTransfer {
	SecurityEngine engine = null;
	Signer signer = null;
	Context context;

	/**
	 * The signer is fetched only once, here. If getInstance returns null, the signer stays null
	 * and every later sign call ends in 699.
	 */
	public SecretTransfer(Context context) {
		this.context = context;
		engine = SecurityEngine
				.getInstance(context);
		if (engine != null)
			signer = engine.getSigner();
	}

	public String getSignedHash(String hashlen20) throws SecException {
		// The null check runs outside the try block, so 102 reaches the caller instead of becoming
		// 699.
		if (hashlen20 == null)
			throw new SecException(102);
		try {
			if (signer == null)
				throw new SecException(650);
			SignRequest signRequest = new SignRequest();
			Map<String, String> data = new HashMap<String, String>();
			data.put("input", hashlen20);
			signRequest.data = data;
			// request type: sign a hash
			int signFlag = 10;
			signRequest.flag = signFlag;
			synchronized (SecruityInfo.class) {
				String response = signer.sign(signRequest);
				return response;
			}
		} catch (Exception e) {
		}
		// any failure, including a missing signer, is reported as 699
		throw new SecException(699);
	}

	public String getSignedJson(String signJson) throws SecException {
		if (signJson == null)
			throw new SecException(102);
		try {
			if (signer == null)
				throw new SecException(650);
			SignRequest signRequest = new SignRequest();
			Map<String, String> data = new HashMap<String, String>();
			data.put("input", signJson);
			signRequest.data = data;
			// request type: sign data, with key type 104
			int signFlag = 11;
			// Only this method sets keyType; getSignedHash leaves the request's keyType at
			// whatever SignRequest holds by default.
			int signKey = 104;
			signRequest.flag = signFlag;
			signRequest.keyType = signKey;
			synchronized (SecruityInfo.class) {
				String response = signer.sign(signRequest);
				return response;
			}
		} catch (Exception e) {
		}
		throw new SecException(699);
	}

}
