/*
 * Shows the put-on-sale form for one piece of equipment and submits it to the server. It fills the
 * form from two maps passed as intent extras, checks the price and optional buyer id, then sends a
 * PutOnSaleRequest. If that request fails with a verification demand, it opens either a coordinate
 * dialog or a password dialog. A successful verification (PpcAuthRequest or OptAuthRequest) calls
 * validateAndSubmit again, so the whole form is re-read and resubmitted. Both submit buttons share
 * one listener and are disabled while a check or request is running, then re-enabled in each
 * task's onFinish.
 */
package com.netease.cbg;

import android.os.Bundle;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.c.a.b.f_2;
import com.netease.cbg.api.ApiRequest;
import com.netease.cbg.api.ApiTask;
import com.netease.cbg.api.OptAuthRequest;
import com.netease.cbg.api.PpcAuthRequest;
import com.netease.cbg.api.PutOnSaleRequest;
import com.netease.cbg.common.BaseActivity;
import com.netease.cbg.common.DaysSliderHelper;
import com.netease.cbg.common.InputCallback;
import com.netease.cbg.common.LoadCallback;
import com.netease.cbg.common.LoadingDialog;
import com.netease.cbg.common.PpcAuthHelper;
import com.netease.cbg.utils.ToastUtils;
import com.netease.xyqcbg.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PutOnSaleActivity extends BaseActivity {

    /**
     * Comes from the "equip_info" intent extra and must be non-null before initViews runs. It
     * supplies the title parts, the image URL, the appointed buyer id and the equipid that is
     * submitted; each value is cast to String.
     */
    private Map equipInfo;
    /**
     * Comes from the "detail_equip_info" intent extra and is used only for the three description
     * texts shown in initViews.
     */
    private Map detailEquipInfo;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private LoadingDialog tipDialog = null;
    /**
     * Created on the first showSelectorDialog call and reused afterwards.
     */
    private PpcAuthHelper selectorDialog = null;
    /**
     * Set when the put-on-sale error carries mbtype 1. A failed submitVerify reopens the dialog
     * with this stored value, so the same coordinate is shown on retry.
     */
    String ppcCoordinate = null;
    private EditText priceEdit;
    private CheckBox bargainCheck;
    private CheckBox appointBuyerCheck;
    EditText buyerIdEdit;
    private CheckBox promoteCheck;
    /**
     * Its text is the only source of the days value that validateAndSubmit sends, and the seek bar
     * listener keeps it in step.
     */
    TextView onSaleDays;
    private Boolean isReady = false;
    private String pendingText = null;
    /**
     * Together with extraButton, it is always enabled or disabled as a pair by enableButtons and
     * disableButtons.
     */
    private Button putOnSaleButton;
    private Button extraButton;

    /**
     * Dereferences equipInfo and detailEquipInfo directly, so onCreate must assign both first; a
     * missing key gives a null text rather than an error, except for storage_type, which is
     * parsed.
     */
    private void initViews() {
        showTitle((CharSequence) (((String)equipInfo.get("equip_name")) + " " + ((String)equipInfo.get("level_desc"))));

        String equipImgUrl = (String) equipInfo.get("img_url");
        ImageView equipImgView = (ImageView) findViewById(R.id.equip_img);
        // Hands the image URL and the target view to f_2.a().a.
        f_2.a().a(equipImgUrl, equipImgView);

        TextView lastPutOnSaleView = (TextView) findViewById(R.id.last_put_on_sale_price);
        lastPutOnSaleView.setText((String) detailEquipInfo.get("last_price_desc"));

        TextView agentTimeView = (TextView) findViewById(R.id.agent_time);
        agentTimeView.setText((String) detailEquipInfo.get("create_time_desc"));

        TextView lastWebOnSaleView = (TextView) findViewById(R.id.last_web_on_sale_price);
        lastWebOnSaleView.setText((String) detailEquipInfo.get("web_last_price_desc"));

        priceEdit = (EditText) findViewById(R.id.put_on_sale_price);
        TextView minOnSaleDaysView = (TextView) findViewById(R.id.min_on_sale_days);
        TextView maxOnSaleDaysView = (TextView) findViewById(R.id.max_on_sale_days);
        onSaleDays = (TextView) findViewById(R.id.on_sale_days);
        SeekBar seekBarOnSaleDays = (SeekBar) findViewById(R.id.seek_bar_on_sale_days);
        minOnSaleDaysView.setText(String.valueOf(1));
        maxOnSaleDaysView.setText(String.valueOf(14));
        // Starts at 14 to match the slider, which is set to its maximum just below, so the label
        // and slider agree before any touch.
        onSaleDays.setText(String.valueOf(14));
        final DaysSliderHelper daysHelper = new DaysSliderHelper(this);
        // progress 0..13 maps to 1..14 days
        seekBarOnSaleDays.setMax(14 - 1);
        // Maximum progress is 13, which maps to the default of 14 days.
        seekBarOnSaleDays.setProgress(seekBarOnSaleDays.getMax());
        seekBarOnSaleDays.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adds one to the progress: progress 0 gives "1", 6 gives "7" and 13 gives "14".
                String dayStr = String.valueOf(1 + progress);
                onSaleDays.setText(dayStr);
                // The floating tip appears only for drags by the user, not for the programmatic
                // setProgress above.
                if (fromUser) {
                    daysHelper.showTip(seekBar, dayStr);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                daysHelper.hideTip();
            }
        });

        bargainCheck = (CheckBox) findViewById(R.id.cb_bargain);
        buyerIdEdit = (EditText) findViewById(R.id.buyer_id);
        appointBuyerCheck = (CheckBox) findViewById(R.id.cb_appoint_buyer);

        // Must run after appointBuyerCheck and buyerIdEdit are assigned, because it configures
        // both.
        initAppointBuyer();

        promoteCheck = (CheckBox) findViewById(R.id.cb_tuiguang);
        findViewById(R.id.ll_appoint_buyer);
        View layoutTuiguang = findViewById(R.id.ll_tuiguang);
        View layoutTuiguangSpace = findViewById(R.id.tuiguang_space);

        Integer.parseInt((String)equipInfo.get("storage_type"));
        layoutTuiguang.setVisibility(View.GONE);
        layoutTuiguangSpace.setVisibility(View.GONE);

        TextView resultTip = (TextView) findViewById(R.id.on_sale_tip);
        resultTip.setText("1  上架价格不能低于上次网页上架价格的90%.\n2  上架时不能修改或取消已指定的买家信息.");

        // A single listener serves the bottom button and the right-hand button, so both run the
        // same validation path.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSubmit();
            }
        };

        putOnSaleButton = (Button) findViewById(R.id.put_on_sale_btn);
        putOnSaleButton.setOnClickListener(onClickListener);
        extraButton = addRightButton("上架", onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_on_sale);

        equipInfo = (Map) getIntent().getSerializableExtra("equip_info");
        detailEquipInfo = (Map) getIntent().getSerializableExtra("detail_equip_info");

        initViews();
    }

    /**
     * Sends the password entered in the loading dialog as an OptAuthRequest. On success it reruns
     * validateAndSubmit with the form's current values; on error it shows the server's msg and
     * reopens the password dialog for another try.
     */
    private void submitQuery(String passwd) {
        ApiTask taskQuery = new ApiTask(this) {
            @Override
            protected void onFinish(Map rs) {
                enableButtons();
                super.onFinish(rs);
            }

            @Override
            protected void onSuccess(Map rs) {
                validateAndSubmit();
            }
            @Override
            protected void onError(Map rs) {
                String msg = (String)rs.get("msg");
                ToastUtils.show(PutOnSaleActivity.this, msg);
                showLoadingDialog();
            }

            @Override
            protected void onPostExecute(Object rs) {
                Map rsMap = (Map) rs;
                onFinish(rsMap);
            }

            @Override
            protected void onPreExecute() {
                // Keeps both buttons disabled while the password check is in flight.
                disableButtons();
                super.onPreExecute();
            }
        };
        taskQuery.setProgressMessage("处理中...", false);
        taskQuery.execute(new ApiRequest[]{new OptAuthRequest(passwd)});
    }

    /**
     * Sends the values exactly as given; validateAndSubmit passes the price as typed, the days as
     * label text, the bargain flag as "0" or "1", the buyer id or null, and null for recommended.
     */
    private void submitPutOnSale(
            final String equipId,
            final String price,
            String days,
            String allowBargain,
            String appointedRoleId,
            String recommended) {

        ApiTask taskPutOnSale = new ApiTask(this) {
            @Override
            protected void onFinish(Map rs) {
                enableButtons();
                super.onFinish(rs);
            }

            @Override
            protected void onSuccess(Map rs) {
                ToastUtils.show(PutOnSaleActivity.this, "上架成功！");
                // Raises the static refresh flags on both screens, then returns RESULT_OK with the
                // submitted price string under "price".
                MyEquipActivity.needRefresh = true;
                MyCbgFragment.needRefresh = true;
                Intent data = new Intent();
                Bundle extras = new Bundle();
                extras.putString("price", price);
                data.putExtras(extras);
                setResult(RESULT_OK, data);
                finish();
            }

            // Decides the next step from the JSON in "resp_jo"; when that is absent, the base
            // class handles the error.
            @Override
            protected void onError(Map rs) {
                JSONObject jo = (JSONObject) rs.get("resp_jo");
                if (jo == null) {
                    super.onError(rs);
                    return;
                }

                // the server may ask for an extra verification step before putting on sale
                try {
                    // If mbtype is 1, the coordinate dialog opens; if it is 2, the password dialog
                    // opens. Any other value, or a missing or non-integer mbtype, falls through to
                    // the base error handling.
                    int verifyCode = jo.getInt("mbtype");
                    if (verifyCode == 1) {
                        ppcCoordinate = jo.getString("ppc_coordinate");
                        showSelectorDialog(ppcCoordinate);
                    } else if (verifyCode == 2) {
                        showLoadingDialog();
                    } else {
                        super.onError(rs);
                    }
                } catch (JSONException e) {
                    super.onError(rs);
                }
            }

            @Override
            protected void onPostExecute(Object rs) {
                Map rsMap = (Map) rs;
                onFinish(rsMap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        taskPutOnSale.setProgressMessage("处理中...", false);
        taskPutOnSale.execute(new ApiRequest[]{new PutOnSaleRequest(equipId, price, days, allowBargain, appointedRoleId, recommended)});
    }

    /**
     * Sets up one of two modes: an editable, optional buyer id when equipInfo has no
     * appointed_roleid, or a locked, prefilled id when it has one.
     */
    private void initAppointBuyer() {
        String appointBuyerId = (String) equipInfo.get("appointed_roleid");
        TextView appointBuyerLabel = (TextView) findViewById(R.id.tv_appoint_buyer);
        appointBuyerLabel.setText("指定买家ID");

        if (appointBuyerId == null || appointBuyerId.equals("")) {
            appointBuyerCheck.setChecked(false);
            // INVISIBLE rather than GONE, so the field keeps its space and the layout does not
            // shift when the box is toggled.
            buyerIdEdit.setVisibility(View.INVISIBLE);
            appointBuyerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        buyerIdEdit.setVisibility(View.VISIBLE);
                        buyerIdEdit.requestFocus();
                    } else {
                        buyerIdEdit.setVisibility(View.INVISIBLE);
                    }
                }
            });
            buyerIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // In locked mode the box cannot be unchecked and the field cannot be edited, so
            // validateAndSubmit always sends the prefilled id.
            appointBuyerCheck.setChecked(true);
            appointBuyerCheck.setClickable(false);

            buyerIdEdit.setVisibility(View.VISIBLE);
            buyerIdEdit.setEnabled(false);
            buyerIdEdit.setText(appointBuyerId);
        }
    }

    /**
     * The first call builds the helper with a callback that sends the confirmed input to
     * submitVerify. Later calls only swap in the new coordinate and clear the previous input.
     */
    final void showSelectorDialog(String coordinate) {
        if (selectorDialog == null) {
            InputCallback callback = new InputCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String input) {
                    submitVerify(input);
                }
            };
            selectorDialog = new PpcAuthHelper(this, callback, coordinate);
        } else {
            selectorDialog.setCoordinate(coordinate);
            selectorDialog.resetInput();
        }
        selectorDialog.showDialog();
    }

    /**
     * The first call builds the dialog with a callback that sends the confirmed password to
     * submitQuery. Later calls only clear the earlier input; cancelling does nothing.
     */
    final void showLoadingDialog() {
        if (tipDialog == null) {
            LoadCallback onConfirm = new LoadCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String passwd) {
                    submitQuery(passwd);
                }
            };
            tipDialog = new LoadingDialog(this, onConfirm);
        } else {
            tipDialog.resetInput();
        }
        tipDialog.showDialog();
    }

    /**
     * Disables both buttons first. Every failing check re-enables them before returning, so they
     * stay disabled only while a request is actually sent.
     */
    final void validateAndSubmit() {
        disableButtons();
        String price = priceEdit.getText().toString();
        if (price.length() == 0) {
            ToastUtils.show(PutOnSaleActivity.this, "请输入出售价格");
            enableButtons();
            return;
        }

        // Parsing checks only validity; the raw text is what gets submitted, so "12.50" is sent as
        // typed.
        float priceValue = 0;
        try {
            priceValue = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            ToastUtils.show(PutOnSaleActivity.this, "价格输入错误，请重新输入");
            enableButtons();
            return;
        }

        // Rejects values that parse but are not positive: "0" and "-3" fail here, while "abc"
        // already failed to parse above.
        if (priceValue <= 0) {
            ToastUtils.show(PutOnSaleActivity.this, "价格输入错误，请重新输入");
            enableButtons();
            return;
        }

        String buyerId = null;
        // A buyer id is required only when the box is checked; otherwise buyerId stays null.
        if (appointBuyerCheck.isChecked() == true) {
            buyerId = buyerIdEdit.getText().toString();
            if (buyerId.length() == 0) {
                ToastUtils.show(PutOnSaleActivity.this, "请输入买家ID");
                enableButtons();
                return;
            }
        }

        String equipId = (String)equipInfo.get("equipid");
        String onSaleDayStr = onSaleDays.getText().toString();
        String allowBargain = "0";
        if (bargainCheck.isChecked()) {
            allowBargain = "1";
        }
        Integer.parseInt((String)equipInfo.get("storage_type"));
        submitPutOnSale(equipId, price, onSaleDayStr, allowBargain, buyerId, null);
    }

    /**
     * Sends the input confirmed in the coordinate dialog as a PpcAuthRequest. On success it reruns
     * validateAndSubmit; on error it shows msg and reopens the dialog with the stored
     * ppcCoordinate.
     */
    final void submitVerify(String coordinate) {
        ApiTask taskSubmit = new ApiTask(this) {
            @Override
            protected void onFinish(Map rs) {
                enableButtons();
                super.onFinish(rs);
            }

            @Override
            protected void onSuccess(Map rs) {
                validateAndSubmit();
            }

            @Override
            protected void onError(Map rs) {
                String msg = (String)rs.get("msg");
                ToastUtils.show(PutOnSaleActivity.this, msg);
                showSelectorDialog(ppcCoordinate);
            }

            @Override
            protected void onPostExecute(Object rs) {
                Map rsMap = (Map) rs;
                onFinish(rsMap);
            }

            @Override
            protected void onPreExecute() {
                disableButtons();
                super.onPreExecute();
            }
        };
        taskSubmit.setProgressMessage("处理中...", false);
        taskSubmit.execute(new ApiRequest[]{new PpcAuthRequest(coordinate)});
    }

    /**
     * Called at the start of validation and in the pre-execute step of the verification tasks, so
     * neither button can start a second submission in the meantime.
     */
    final void disableButtons() {
        putOnSaleButton.setEnabled(false);
        extraButton.setEnabled(false);
    }

    final void enableButtons() {
        putOnSaleButton.setEnabled(true);
        extraButton.setEnabled(true);
    }
}
