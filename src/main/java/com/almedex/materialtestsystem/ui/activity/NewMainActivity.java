/*
 * Shows the app version, device model, storage and memory sizes, and looks up matching product
 * models on a server by the device model name. onCreate binds the views, fills the labels, starts
 * the lookup and reads the IMEI. The lookup callback fills list, saves a success flag and, for a
 * single match, its id and code as preferences. On a network failure it opens one of two dialogs
 * depending on retryFlag. The detection button checks imei and then isSuccess, asking for an IMEI
 * or repeating the lookup before it opens DetectionActivity1.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.bean.Model;
import com.almedex.materialtestsystem.ui.dialog.HintDialog;
import com.almedex.materialtestsystem.ui.dialog.NetDialog;
import com.almedex.materialtestsystem.ui.dialog.NetDialog1;
import com.almedex.materialtestsystem.ui.dialog.NosuppDialog;
import com.almedex.materialtestsystem.util.FileUtils;
import com.almedex.materialtestsystem.util.NetworkUtil;
import com.almedex.materialtestsystem.util.Okhttputils;
import com.almedex.materialtestsystem.utils.GetSystemInfoUtil;
import com.almedex.materialtestsystem.utils.TestUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends FragmentActivity {

    @InjectView(R.id.nm_version)
    TextView mNmVersion;//版本号
    @InjectView(R.id.nm_mode)
    TextView mNmMode;//手机型号
    @InjectView(R.id.nm_size)
    TextView mNmSize;//内存
    @InjectView(R.id.nm_memory)
    TextView mNmMemory;//套餐内存
    @InjectView(R.id.nm_count)
    TextView mNmCount;//估价次数
    @InjectView(R.id.nm_size_unit)
    TextView mNmSizeUnit;//内存单位
    @InjectView(R.id.nm_memory_unit)
    TextView mNmMemoryUnit;//套餐内存单位
    @InjectView(R.id.tv_name)
    TextView mTvName;
    private String msg;
    private NetDialog netDialog;
    private AlertDialog imeiDialog;
    /**
     * Filled by getImei or by the IMEI dialog; while it stays null or empty, testCondition opens
     * the dialog instead of going on.
     */
    private String imei;
    private HintDialog hintDialog;
    private ProgressDialog progressDialog;
    private boolean isTrue;
    /**
     * Models from the latest lookup; created in initData and replaced by each answer that has a
     * non-empty data array.
     */
    private List<Model> list;
    private NetDialog1 netDialog1;
    private EditText editText;
    private NosuppDialog nosuppDialog;
    private boolean hintStats;
    /**
     * Becomes true on any non-null server answer, whether or not its success flag is "true";
     * testCondition opens detection only once it is set.
     */
    boolean isSuccess = false;
    /**
     * testCondition sets it to 1 before repeating the lookup, so a later network failure shows
     * NetDialog1, which offers to continue anyway.
     */
    int retryFlag = 0;//重试标志 0代表第一次，1代表再来一次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmain);
        initView();
        initData();
    }

    private void initView() {
        // Must follow setContentView, since the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
    }

    private void initData() {
        mNmVersion.setText("版本：" + TestUtils.getVersionName(this));
        mNmMode.setText(android.os.Build.MODEL);
        FileUtils.writePreperence(this, "mode", mNmMode.getText().toString());//把手机型号存入文件
        String size = TestUtils.getSize();//内存
        if (!TextUtils.isEmpty(size)) {
            // The string needs at least three characters: the last two become the unit and
            // everything before the separator character becomes the number, e.g. "32 GB" gives
            // "GB" and "32".
            mNmSizeUnit.setText(size.substring(size.length() - 2));
            mNmSize.setText(size.substring(0, size.length() - 3));
        }
        String totalMemory = TestUtils.getTotalMemory();//套餐内存
        if (!TextUtils.isEmpty(totalMemory)) {
            // Same split as the storage string, e.g. "4 GB" gives "GB" and "4".
            mNmMemoryUnit.setText(totalMemory.substring(totalMemory.length() - 2));
            mNmMemory.setText(totalMemory.substring(0, totalMemory.length() - 3));
        }
        // Created before getData because the lookup callback clears and fills it.
        list = new ArrayList<>();
        getData(Build.MODEL);//手机名称
        getImei();
    }


    /**
     * Repeats the lookup only when a network is available; otherwise it only shows the notice and
     * leaves retryFlag unchanged.
     */
    private void checkNetWork() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            isTrue = true;
            getData(Build.MODEL);
        } else {
            showNetdialog();
        }
    }

    @OnClick({R.id.tv_name, R.id.nm_detection, R.id.nm_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_name://点击名称重试
                checkNetWork();
                break;
            case R.id.nm_detection://开始检测
                testCondition();
                break;
            default:
                break;
        }
    }


    /**
     * A missing IMEI is asked for first. With an IMEI, an answered lookup leads to detection,
     * while an unanswered one is repeated; after that answer arrives the user must tap detection
     * again.
     */
    private void testCondition() {
        System.out.println("===imei==" + imei);
        if (TextUtils.isEmpty(imei)) {
            showImeiDialog();
        } else {
            if (isSuccess) {
                // The IMEI is saved only when detection is about to open, here or from NetDialog1.
                FileUtils.writePreperence(this, "imei", imei);
                startDe();
            } else {
                retryFlag = 1;
                getData(Build.MODEL);
            }
        }
    }

    private void startDe() {
        Intent intent = new Intent(this, DetectionActivity1.class);
        startActivity(intent);
    }

    private void showNetdialog() {
        netDialog = new NetDialog(this);
        netDialog.setYesOnclickListener("确定", new NetDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                netDialog.dismiss();
            }
        });
        netDialog.show();
    }

    /**
     * Shown after a repeated lookup fails: confirming saves the IMEI and opens detection without
     * lookup data, and cancelling only closes the dialog.
     */
    private void showNetdialog1() {
        netDialog1 = new NetDialog1(this);
        netDialog1.setYesOnclickListener("确定", new NetDialog1.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                FileUtils.writePreperence(NewMainActivity.this, "imei", imei);
                startDe();
                netDialog1.dismiss();
            }
        });
        netDialog1.setNoOnclickListener("取消", new NetDialog1.OnNoOnclickListener() {
            @Override
            public void onNoClick() {
                netDialog1.dismiss();
            }
        });
        netDialog1.show();
    }

    private void showImeiDialog() {
        // Touching outside does not close it; the yes button closes it only after a valid entry.
        imeiDialog = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_imei).show();
        imeiDialog.setCanceledOnTouchOutside(false);
        Button yes = (Button) imeiDialog.findViewById(R.id.yes);
        editText = (EditText) imeiDialog.findViewById(R.id.et_input);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = editText.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    // Only the length is checked, so any 15 characters pass; a 14-character entry
                    // shows the length toast and keeps the dialog open.
                    if (s.length() == 15) {
                        // Accepting an entry does not start detection; the user taps detection
                        // again.
                        imei = s;
                        imeiDialog.dismiss();
                    } else {
                        Toast toast1 = Toast.makeText(NewMainActivity.this, "IMEI输入长度有误，请重新输入", Toast.LENGTH_SHORT);
                        toast1.show();
                    }
                } else {
                    Toast toast2 = Toast.makeText(NewMainActivity.this, "IMEI不能为空，请重新输入", Toast.LENGTH_SHORT);
                    toast2.show();
                }
            }
        });
    }

    /**
     * Shown when the server's success value is not "true". Confirming reruns testCondition, which
     * finds isSuccess already set and, given an IMEI, opens detection.
     */
    private void showNoSupporthDialog() {
        nosuppDialog = new NosuppDialog(this);
        nosuppDialog.setYesOnclickListener("", new NosuppDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                nosuppDialog.dismiss();
                isTrue = true;
                testCondition();
            }
        });

        nosuppDialog.setNoOnclickListener("", new NosuppDialog.OnNoOnclickListener() {
            @Override
            public void onNoClick() {
                nosuppDialog.dismiss();
            }
        });
        nosuppDialog.show();
    }

    /**
     * Acts only on exactly one match: it stores that model's id and code and shows its name; with
     * several matches nothing is stored or shown.
     */
    void onShowdialog() {
        if (list.size() == 1) {
            Model model;
            model = list.get(0);
            FileUtils.writePreperence(this, "id", model.getId());
            FileUtils.writePreperence(this, "code", model.getCode());
            mTvName.setText(model.getName());
        }

    }

    private void getData(String name) {
        // Indeterminate and not cancelable by the user; it is dismissed in errResult or when
        // doresult gets a non-null result.
        progressDialog = ProgressDialog.show(this, null, "数据获取中...", true, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        Okhttputils.postDownload("http://recycle.example/shop/goods/ajaxGetAssessmentGoodsInfoByName", null, map, new Okhttputils.MyCallback() {
            @Override
            public void doresult(String result) {
                if (result != null) {
                    progressDialog.dismiss();
                    isSuccess = true;
                    System.out.println("=======" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        msg = jsonObject.optString("success");
                        // The raw success string is stored even when it is empty or not "true".
                        FileUtils.writePreperence(NewMainActivity.this, "Success", msg);
                        if (!TextUtils.isEmpty(msg) && msg.equals("true")) {
                            JSONObject object = jsonObject.optJSONObject("body");
                            JSONArray array = object.optJSONArray("data");
                            // The count label is set from body before the data array is checked,
                            // so it updates even when no models come back.
                            String count = jsonObject.optJSONObject("body").optString("assessmentCount");
                            mNmCount.setText("" + count);
                            // An empty or missing data array leaves the earlier list and the name
                            // label unchanged.
                            if (array != null && array.length() > 0) {
                                // A retry replaces the models of an earlier answer.
                                list.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.optJSONObject(i);
                                    String id = obj.optString("id");
                                    String code = obj.optString("code");
                                    String price = obj.optString("maxRecoveryPrice");
                                    String name = obj.optString("name");

                                    Model model = new Model();
                                    model.setId(id);
                                    model.setCode(code);
                                    model.setPrice(price);
                                    model.setName(name);
                                    list.add(model);
                                }
                                onShowdialog();
                            }
                        } else {
                            showNoSupporthDialog();
                        }

                    } catch (JSONException e) {
                        // A parse error is only logged; isSuccess is already true by this point.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void errResult() {
                progressDialog.dismiss();
                System.out.println("========");
                // 0 means the first lookup and shows the plain network notice; 1 means a lookup
                // repeated by testCondition and offers to continue.
                if (retryFlag == 0) {
                    showNetdialog();
                } else {
                    showNetdialog1();
                }
            }
        }, this);
    }

    /**
     * Fills imei from the device; when every path fails it stays null and testCondition later asks
     * for it.
     */
    private void getImei() {
        int version = Build.VERSION.SDK_INT;//android版本号
        if (version < 21) {//版本小于5.0
            // Below API 21 the helper's getNumber decides: 15 reads the IMEI or MEID, 0 opens the
            // entry dialog, and any other value leaves imei unset.
            if (GetSystemInfoUtil.getNumber(this) == 15) {
                imei = GetSystemInfoUtil.getImeiOrMeid(this);
            }
            if (GetSystemInfoUtil.getNumber(this) == 0) {
                showImeiDialog();
            }
        } else if (version >= 21) {//版本大于等于5.0
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService( Context.TELEPHONY_SERVICE);
            Class<?> clazz = telephonyManager.getClass();
            try {
                // getImei(int) is found by reflection on the manager's runtime class;
                // getDeclaredMethod sees only methods that class declares itself, otherwise
                // NoSuchMethodException leaves imei null.
                Method method = clazz.getDeclaredMethod("getImei", int.class);
                imei = (String) method.invoke(telephonyManager, 0);
                if (TextUtils.isEmpty(imei)) {
                    // Slot 1 is tried only when slot 0 gives null or an empty string.
                    imei = (String) method.invoke(telephonyManager, 1);
                }

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
