/*
 * Runs 23 device checks in a fixed order and passes the collected results to a result screen.
 * testPhone posts the step runnable two seconds ahead on mHandler and advances index. The runnable
 * runs the check for that index, and each check calls testPhone again once it has an answer: at
 * once, or later from a dialog, onActivityResult, a broadcast receiver, onRestart or a sensor
 * event. A check that waits on the user starts a countdown on handler, with its own message code
 * and seconds field, and the check fails when that countdown reaches zero. Results are kept only
 * as row label text, which the next-button handler maps to Type entries, adding warranty entries
 * from a stored preference and dayCount.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.adapter.ItemAdapter;
import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.core.FingerprintCore;
import com.almedex.materialtestsystem.ui.dialog.BltDialog;
import com.almedex.materialtestsystem.ui.dialog.FingerDialog;
import com.almedex.materialtestsystem.ui.dialog.GPSDialog;
import com.almedex.materialtestsystem.ui.dialog.JurDialog;
import com.almedex.materialtestsystem.ui.dialog.MicDialog;
import com.almedex.materialtestsystem.ui.dialog.SpeakerDialog;
import com.almedex.materialtestsystem.ui.dialog.WifiDialog;
import com.almedex.materialtestsystem.ui.progressBar.RoundProgressBar;
import com.almedex.materialtestsystem.util.FileUtils;
import com.almedex.materialtestsystem.util.Okhttputils;
import com.almedex.materialtestsystem.utils.AudioRecordDemo;
import com.almedex.materialtestsystem.utils.CatchCrash;
import com.almedex.materialtestsystem.utils.FingerprintUtil;
import com.almedex.materialtestsystem.utils.PermissionTest;
import com.almedex.materialtestsystem.utils.PermissionsChecker;
import com.almedex.materialtestsystem.utils.TestUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectionActivity1 extends AppCompatActivity implements SensorEventListener {

    /**
     * Row labels bound by ButterKnife.inject in initView. Each holds the result text of one check,
     * and onClick later compares these exact texts, such as 正常 or 不正常, to build the result list,
     * so the strings written into them decide what the result page receives.
     */
    @InjectView(R.id.tv_back_result)
    TextView mTvBackResult;
    @InjectView(R.id.tv_front_result)
    TextView mTvFrontResult;
    @InjectView(R.id.tv_flashlight_result)
    TextView mTvFlashlightResult;
    @InjectView(R.id.tv_loudspeaker_result)
    TextView mTvLoudspeakerResult;
    @InjectView(R.id.tv_mic_result)
    TextView mTvMicResult;
    @InjectView(R.id.tv_wifi_result)
    TextView mTvWifiResult;
    @InjectView(R.id.tv_bluetooth_result)
    TextView mTvBluetoothResult;
    @InjectView(R.id.tv_gyroscope_result)
    TextView mTvGyroscopeResult;
    @InjectView(R.id.tv_compass_result)
    TextView mTvCompassResult;
    @InjectView(R.id.tv_gps_result)
    TextView mTvGpsResult;
    @InjectView(R.id.tv_memory_result)
    TextView mTvMemoryResult;
    /**
     * Status text that reads 检测完成 once the last check ends; it is set in the same places that set
     * the progress bar to 100.
     */
    @InjectView(R.id.tv_detection_state)
    TextView mTvDetectionState;
    /**
     * The single lower button: while checks run it cancels the run, and once its label shows 下一步
     * and the progress bar is full it opens the result screen.
     */
    @InjectView(R.id.rl_cancelOrNext)
    RelativeLayout mRlCancelOrNext;
    @InjectView(R.id.tv_cancelOrNext)
    TextView mTvCancelOrNext;
    /**
     * Spinner image that rotates from initData until the sensor step ends the run and calls
     * clearAnimation.
     */
    @InjectView(R.id.iv_pg)
    ImageView mIvPg;
    @InjectView(R.id.tv_detection)
    TextView mTvDetection;
    /**
     * Scrolled by the step runnable so that the row being checked comes into view.
     */
    @InjectView(R.id.sv)
    ScrollView mSv;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Rows for memory, display, fingerprint, call, touch, root, charging, volume keys, power key
     * and proximity; as with the rows above, onClick reads back their exact text.
     */
    @InjectView(R.id.tv_memory)
    TextView mTv_memory;
    @InjectView(R.id.tv_disPlay)
    TextView mTv_disPlay;
    @InjectView(R.id.tv_ce)
    TextView mTv_ce;
    @InjectView(R.id.tv_phone)
    TextView mTv_phone;
    @InjectView(R.id.tv_touch)
    TextView mTv_touch;
    @InjectView(R.id.tv_Root)
    TextView mTv_Root;
    @InjectView(R.id.tv_Charge)
    TextView mTv_Charge;
    @InjectView(R.id.tv_sound_up)
    TextView mTv_sound_up;
    @InjectView(R.id.tv_sound_down)
    TextView mTv_sound_down;
    @InjectView(R.id.tv_electric)
    TextView mTv_electric;
    @InjectView(R.id.tv_distance)
    TextView mTv_distance;
    /**
     * Its progress is the run's completion marker. The step runnable sets (index - 1) * 100 / 23,
     * and only the end of the sensor step sets 100, which onClick and onResume test.
     */
    @InjectView(R.id.roundProgressBar)
    RoundProgressBar mRoundProgressBar;
    /**
     * Percentage text that mirrors the progress bar after each step.
     */
    @InjectView(R.id.tv_detection1)
    TextView mTv_detection1;
    @InjectView(R.id.ll_detection_content)
    LinearLayout mLlDetectionContent;//页面
    @InjectView(R.id.tv_CPU)
    TextView mTv_CPU;//cpu大小

    private MicDialog micDialog;
    /**
     * Seconds left on the microphone permission dialog. Like every countdown field here, it is set
     * to 20 when its dialog opens and counted down once a second by handler, and the timeout runs
     * when it reaches 0. An answer sets it to -1 so that it stays away from the timeout value.
     */
    private int mic;

    private GPSDialog gpsDialog;
    /**
     * Countdown for the GPS prompt, message 14.
     */
    private int GPS;

    private JurDialog jurDialog2;
    /**
     * Countdown for the flashlight permission dialog, message 2.
     */
    private int falsh;

    private JurDialog jurDialog1;
    /**
     * Countdown for the back camera permission dialog, message 1.
     */
    private int back;

    /**
     * Permission dialog for the front camera step; its countdown is message 0, driven by front.
     */
    private JurDialog jurDialog;

    /**
     * fingerDialog is the prompt shown when no fingerprint is enrolled, by either fingerprint
     * path, with countdown 17 on its No button. fingerPrDialog is the prompt for the insecure
     * case, with countdown 18. Both prompts use isFinger as their countdown.
     */
    private FingerDialog fingerDialog;
    private FingerDialog fingerPrDialog;
    private BltDialog mBltDialog;
    /**
     * Countdown for the Bluetooth prompt, message 15.
     */
    private int blueTooth;
    private WifiDialog wifiDialog;
    /**
     * Countdown for the Wi-Fi prompt, message 16.
     */
    private int wifi;
    /**
     * Button of the charge dialog; the charge countdown also writes the seconds left onto it.
     */
    private Button bt_cha;
    private EditText editText;

    /**
     * Scan dialog of the fingerprint path used below API 23, closed by mResultListener or by
     * countdown 6.
     */
    private AlertDialog dialogfing;
    /**
     * Display choice dialog, with countdown 8.
     */
    private AlertDialog dialog21;

    /**
     * Carries only the step runnable, so removeCallbacks(runnable) on it stops the sequence
     * without touching the countdown messages on handler.
     */
    private Handler mHandler;
    /**
     * Whole days from now to the coverage end date. The network callback writes it and onClick
     * reads it to choose the warranty period entry; it stays 0 until a date has been parsed.
     */
    private double dayCount;

    //跳转结果页标记
    int flag = 0;
    /**
     * Like flag, which does this for the two camera entries, fiag is shared by the volume up,
     * volume down and power key entries so that the id 1965 is attached only to the first of them
     * found failing. Both are reset to 0 after the result screen is launched.
     */
    int fiag = 0;
    /**
     * Assigned in onCreate after initData and used as the context of the fingerprint scan dialogs,
     * which are only built many steps into the run.
     */
    Context mContext;

    /**
     * Order matters here: the views must be injected before initData reads them, and initData
     * already queues the first step. mContext and mPermissionsChecker are assigned after that,
     * which works because the first step runs two seconds later and they are first read many steps
     * on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detection1);
        initView();
        initData();
        mContext = this;
        //权限配置
        mPermissionsChecker = new PermissionsChecker(this);

    }

    private void initView() {
        ButterKnife.inject(this);
    }

    /**
     * Sets up the scroll step, the spinner and the warranty lookup, shows 0% and starts the
     * sequence with the first testPhone call.
     */
    private void initData() {
        //测量item的高度
        mLlDetectionContent.getChildAt(0).measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the first row reports its natural height. The
        // runnable scrolls by this height times index, which assumes every row is as tall as the
        // first: with 120 px rows, step 5 scrolls to y = 600.
        measuredHeight = mLlDetectionContent.getChildAt(0).getMeasuredHeight();
        mHandler = new Handler();

        //旋转动画
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // initData is called from onCreate on the main thread, so runOnUiThread runs this
                // at once; one full turn takes three seconds.
                RotateAnimation ra = new RotateAnimation(0, 359,
                        Animation.RELATIVE_TO_SELF, 0.5f,//RELATIVE_TO_SELF 从自身相对位置转
                        //这两个参数指，旋转的圆心是自己
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setInterpolator(new LinearInterpolator());  //LinearInterpolator 视图变换在各个时间点的变换速率总是一致的
                ra.setDuration(3000);
                ra.setFillAfter(true);//设置终止后的位置。true = 播放完毕后停留在最后一桢的位置
                // The spinner stops only when clearAnimation is called at the end of the run.
                ra.setRepeatCount(Animation.INFINITE);//设置动画重复的次数
                mIvPg.startAnimation(ra);
            }
        });
        //请求网络
        checkNetWork();
        //进度条数值设置
        mTv_detection1.setText("0%");
        // First call: 0 is below 23, so the runnable is queued, index becomes 1, and check 1 runs
        // two seconds later.
        testPhone();
    }

    /**
     * Asks the operator whether the call just tried worked; it opens when onRestart sees the
     * return from the dialer, or on request 400. The two choices map to 正常 and 不正常, and an answer
     * stops countdown 7 and advances. With no choice made within 20 seconds, handler marks the
     * call 不正常 and advances.
     */
    void onShowPhone() {
        dialogPhone = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item).show();
        // The dialog's tv_time text is where handler writes the seconds left for message 7.
        tv_phone = (TextView) dialogPhone.findViewById(R.id.tv_time);
        dialogPhone.setCanceledOnTouchOutside(false);
        dialogPhone.setCancelable(false);
        TextView textView = (TextView) dialogPhone.findViewById(R.id.tv_title);
        ListView listView = (ListView) dialogPhone.findViewById(R.id.listview);
        textView.setText("通话功能");
        List<Type.OptionListBean> beanLists = new ArrayList<>();
        Type.OptionListBean bean3 = new Type.OptionListBean();
        bean3.setName("通话功能不正常");
        beanLists.add(bean3);
        Type.OptionListBean bean4 = new Type.OptionListBean();
        bean4.setName("通话功能正常");
        beanLists.add(bean4);
        ItemAdapter itemAdapter = new ItemAdapter(this, beanLists);
        listView.setAdapter(itemAdapter);
        itemAdapter.setMyCallback(new ItemAdapter.MyCallback() {
            @Override
            public void back(int po) {
                // Stopping message 7 and setting phone to -1 first keeps the timeout from also
                // running and advancing the sequence a second time.
                handler.removeMessages(7);
                phone = -1;
                // Matches on the label text of the chosen row, so renaming an option above needs
                // this comparison changed as well.
                if (beanLists.get(po).getName().equals("通话功能不正常")) {
                    mTv_phone.setText("不正常");
                } else {
                    mTv_phone.setText("正常");
                }
                dialogPhone.dismiss();
                testPhone();
            }
        });
        dialogPhone.setCanceledOnTouchOutside(false);
        // The message is handled only after this method returns to the main looper, so phone is
        // already 20 at the first tick even though it is assigned afterwards. The ticks then show
        // 20 down to 1, and the timeout runs at 0, about 20 seconds later.
        handler.sendEmptyMessage(7);
        phone = 20;
    }

    /**
     * Opened when the display test screen returns on request 300. The operator picks one of four
     * display states, whose label text is copied straight into the row and later matched by
     * onClick to fixed ids. The back key is swallowed, so the dialog closes only by a choice or by
     * countdown 8, whose timeout records 有亮点坏点.
     */
    void onShowDisplay() {
        dialog21 = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item_pinmu).show();
        dialog21.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });
        TextView textView2 = (TextView) dialog21.findViewById(R.id.tv_title);
        tv_pin = (TextView) dialog21.findViewById(R.id.tv_time);
        ListView listView2 = (ListView) dialog21.findViewById(R.id.listview);
        textView2.setText("屏幕显示");
        List<Type.OptionListBean> beans = new ArrayList<>();
        Type.OptionListBean bean5 = new Type.OptionListBean();
        bean5.setName("正常显示");
        beans.add(bean5);
        Type.OptionListBean bean6 = new Type.OptionListBean();
        bean6.setName("有亮点坏点");
        beans.add(bean6);
        Type.OptionListBean bean8 = new Type.OptionListBean();
        bean8.setName("大面积显示异常");
        beans.add(bean8);
        Type.OptionListBean bean11 = new Type.OptionListBean();
        bean11.setName("无法显示");
        beans.add(bean11);
        ItemAdapter itemAdapter2 = new ItemAdapter(this, beans);
        listView2.setAdapter(itemAdapter2);
        itemAdapter2.setMyCallback(new ItemAdapter.MyCallback() {
            @Override
            public void back(int po) {
                display = -1;
                handler.removeMessages(8);
                // The chosen label goes into the row unchanged, so these four strings must stay
                // equal to the ones compared in onClick and to the timeout text of message 8.
                String name = beans.get(po).getName();
                mTv_disPlay.setText(name);
                testPhone();
                dialog21.dismiss();
            }
        });
        dialog21.setCanceledOnTouchOutside(false);
        dialog21.setCancelable(false);
        // Starts the 20-second countdown for message 8, with the same timing as the call dialog.
        handler.sendEmptyMessage(8);
        display = 20;
    }

    /**
     * Starts the warranty lookup for the two brands it checks. The answer arrives later through
     * getData's callback and is read only when the result screen is opened.
     */
    private void checkNetWork() {
        //根据厂商 进行网络请求
        String brand = android.os.Build.BRAND;
        // A value stored by an earlier run is cleared, so only this run's answer adds coverage
        // entries.
        FileUtils.writePreperence(this, "coverage", null);
        // Exact, case-sensitive brand match; other brands skip the warranty request.
        if (brand.equals("Huawei") || brand.equals("Honor")) {
            getData();
        }
    }

    /**
     * Requests the coverage end date of the device, sending the imei stored in preferences as the
     * sn query value together with a key header. The callback parses data.coverage as yyyy-MM-dd,
     * turns it into whole days left in dayCount, and stores 没有过保了 or 过保了 under coverage. errResult
     * does nothing, so a failed request leaves the preference empty and onClick omits the warranty
     * entries.
     */
    private void getData() {
        // A null imei becomes the text null in the query string, since string concatenation
        // converts it.
        String imei = FileUtils.readPreperence(DetectionActivity1.this, "imei");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("key", "YOUR_API_KEY");
        Okhttputils.download("https://api.3023.com/huawei/coverage?sn=" + imei, headers, new Okhttputils.MyCallback() {
            @Override
            public void doresult(String result) {
                try {
                    // Each layer is checked in turn (non-null text, a data key, an object value),
                    // so a missing part skips storing anything instead of throwing.
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("data")) {
                            JSONObject object = jsonObject.optJSONObject("data");
                            if (object != null) {
                                // optString returns an empty string when coverage is absent, and
                                // sf.parse rejects that with a ParseException.
                                String coverage = object.optString("coverage");
                                // The parsed end date is midnight at the start of that day in the
                                // device time zone, while now carries the current time of day.
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar c = Calendar.getInstance();
                                Date end = null;
                                try {
                                    end = sf.parse(coverage);
                                    Date now = c.getTime();
                                    GregorianCalendar cal1 = new GregorianCalendar();
                                    GregorianCalendar cal2 = new GregorianCalendar();
                                    cal1.setTime(end);
                                    cal2.setTime(now);
                                    // Long division by the milliseconds in a day truncates toward
                                    // zero. With an end date of tomorrow and now at 10:00 the gap
                                    // is 14 hours, so dayCount is 0 and the device counts as out
                                    // of warranty; an end date 45 days and a few hours ahead gives
                                    // 45.
                                    dayCount = (cal1.getTimeInMillis() - cal2.getTimeInMillis()) / 86400000L;
                                    // Only a strictly positive day count counts as in warranty.
                                    // A parse or JSON failure leaves the preference unset.
                                    if (dayCount > 0) {
                                        FileUtils.writePreperence(DetectionActivity1.this, "coverage", "没有过保了");
                                    } else {
                                        FileUtils.writePreperence(DetectionActivity1.this, "coverage", "过保了");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errResult() {

            }
        }, this);
    }

    /**
     * Queues the next check. index is incremented right after posting, so the runnable sees the
     * new value: a call with index 4 runs check 5 two seconds later. Once index reaches 23 a call
     * does nothing, so check 23 is the last and the run ends from the sensor callback or its
     * timeout. Each call advances one step, so each check must call this exactly once.
     */
    private void testPhone() {
        if (index < 23) {
            mHandler.postDelayed(runnable, 2000);
            Log.e("index", index + "-=-=-=");
            index++;
        }
    }

    /**
     * Created by the sensor step. The proximity wake lock turns the screen off while the sensor is
     * covered, and onSensorChanged uses whether it is held.
     */
    private PowerManager localPowerManager = null;
    private PowerManager.WakeLock localWakeLock = null;

    /**
     * Runs the check numbered by index: it scrolls that row into view, runs the case for it, then
     * updates the progress bar. Checks with an immediate result call testPhone inside their case;
     * the rest open a dialog or another screen and call it later. If a case throws, the exception
     * is recorded through CatchCrash and testPhone is not reached, so the run stops at that check.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mSv.scrollTo(0, measuredHeight * index);
            Log.e("index", index + "++++++++");
            switch (index) {
                case 1:
                    //陀螺仪
                    try {
                        mTvGyroscopeResult.setText("检测中");
                        mTvDetection.setText("正在检测-陀螺仪");
                        // A synchronous result; a missing sensor and a faulty one both show 无/故障.
                        if (TestUtils.testGyroscope()) {
                            mTvGyroscopeResult.setText("正常");
                        } else {
                            mTvGyroscopeResult.setText("无/故障");
                        }
                        testPhone();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 2:
                    //指南针
                    try {
                        mTvCompassResult.setText("检测中");
                        mTvDetection.setText("正在检测-指南针");
                        if (TestUtils.testCompass()) {
                            mTvCompassResult.setText("正常");
                        } else {
                            mTvCompassResult.setText("无/故障");
                        }
                        testPhone();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 3:
                    //存储容量
                    try {
                        mTvMemoryResult.setText("检测中");
                        mTvDetection.setText("正在检测-存储容量");
                        // The size text is shown as reported. onClick later maps it only when it
                        // equals one of its fixed strings such as 8 GB, and leaves the entry
                        // unnamed otherwise.
                        String size = TestUtils.getSize();
                        Log.e("SIZE", size);
                        if (size != null || "".equals(size)) {
                            mTvMemoryResult.setText(size);
                        }
                        testPhone();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 4:
                    //内存
                    try {
                        mTv_memory.setText("检测中");
                        mTvDetection.setText("正在检测-内存");
                        // This text must read as a number followed by MB or GB, because onClick
                        // parses it to choose a memory bucket.
                        String memory = TestUtils.getTotalMemory();
                        System.out.println("====meme====" + memory);
                        mTv_memory.setText(memory);
                        testPhone();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;

                case 5:
                    //CPU
                    try {
                        mTv_CPU.setText("检测中");
                        mTvDetection.setText("正在检测-CPU");
                        // The value is in kHz. When it is 0, the fallback text is parsed as an
                        // integer, also taken as kHz; text that is not a number throws
                        // NumberFormatException into the catch below.
                        int maxCpu = TestUtils.getCPUMaxFreqKHz();//kHz
                        if (maxCpu == 0) {
                            String maxCpuFreq = TestUtils.getMaxCpuFreq();
                            if (!TextUtils.isEmpty(maxCpuFreq)) {
                                maxCpu = Integer.parseInt(maxCpuFreq);
                            }
                        }
                        // Dividing kHz by 1,000,000 gives GHz, and one decimal is then kept with
                        // half-up rounding. 2016000 kHz gives 2.016 and shows 2.0GHz, 1804800 kHz
                        // shows 1.8GHz, and 0 from both sources shows 0.0GHz.
                        float freqGhz = (float) maxCpu / (1000 * 1000);
                        float roundedGhz = new BigDecimal(freqGhz).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        mTv_CPU.setText(roundedGhz + "GHz");

                        testPhone();


                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 6:
                    //Root情况
                    try {
                        mTv_Root.setText("检测中");
                        mTvDetection.setText("正在检测-Root情况");
                        if (TestUtils.isRoot()) {
                            mTv_Root.setText("已破解Root");
                        } else {
                            mTv_Root.setText("未破解Root");
                        }
                        testPhone();
                    } catch (final Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 7:
                    //Gps
                    try {
                        mTvGpsResult.setText("检测中");
                        mTvDetection.setText("正在检测-Gps");
                        // When the quick test fails, the user gets a prompt instead of an
                        // immediate failure. Its Yes button runs the test again, and its
                        // countdown, message 14, records 不正常 at zero.
                        if (TestUtils.testGPS()) {
                            mTvGpsResult.setText("正常");
                            testPhone();
                        } else {
                            showGPSDialog();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 8:
                    //Wi-Fi
                    try {
                        mTvWifiResult.setText("检测中");
                        mTvDetection.setText("正在检测-Wifi");
                        // Same pattern as GPS: a failing test opens the Wi-Fi prompt, which tests
                        // again on Yes or records 不正常 through countdown 16.
                        if (TestUtils.testWIFI()) {
                            mTvWifiResult.setText("正常");
                            testPhone();
                        } else {
                            showWifiDialog();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 9:
                    //蓝牙
                    try {
                        mTvBluetoothResult.setText("检测中");
                        mTvDetection.setText("正在检测-蓝牙");
                        // Same pattern again, with the Bluetooth prompt and countdown 15.
                        if (TestUtils.testBluetooth()) {
                            mTvBluetoothResult.setText("正常");
                            testPhone();
                        } else {
                            showBluetoothDialog();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }

                    break;
                case 10:
                    //前置摄像头
                    try {
                        mTvFrontResult.setText("检测中");
                        mTvDetection.setText("正在检测-摄像头(前置)");
                        // Without camera permission the step does not try the camera; the
                        // permission dialog records 不正常 on Yes or when countdown 0 runs out.
                        boolean isP = PermissionTest.isCameraPermission();
                        if (isP) {
                            if (TestUtils.hasFrontFacingCamera()) {
                                // The result and the next step follow in onActivityResult, once the
                                // camera screen has returned.
                                testCamera1();
                            } else {
                                mTvFrontResult.setText("无");
                                testPhone();
                            }
                        } else {
                            showjurDialog();//权限弹框
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 11:
                    //后置摄像头
                    try {
                        mTvBackResult.setText("检测中");
                        mTvDetection.setText("正在检测-摄像头(后置)");
                        boolean permission = PermissionTest.isCameraPermission();
                        if (permission) {
                            // When a back camera is present, testCamera opens the camera screen
                            // and the step ends in onActivityResult with request 100.
                            if (TestUtils.hasBackFacingCamera()) {
                                testCamera();
                            } else {
                                mTvBackResult.setText("无");
                                testPhone();
                            }
                        } else {
                            showBackjurDialog();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 12:
                    //闪光灯
                    try {
                        mTvFlashlightResult.setText("检测中");
                        mTvDetection.setText("正在检测-闪光灯");
                        // The flashlight uses the camera permission too; without it the dialog on
                        // countdown 2 records 不正常.
                        if (PermissionTest.isCameraPermission()) {
                            if (TestUtils.testLight()) {
                                mTvFlashlightResult.setText("正常");
                            } else {
                                mTvFlashlightResult.setText("不正常");
                            }
                            testPhone();
                        } else {
                            showFalshjurDialog();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 13:
                    //扬声器
                    try {
                        mTvLoudspeakerResult.setText("检测中");
                        mTvDetection.setText("正在检测-扬声器");
                        // The speaker step ends from the dialog's buttons or from countdown 3, not
                        // here.
                        showSpeakerDialog();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 14:
                    //麦克风
                    try {
                        mTvMicResult.setText("检测中");
                        mTvDetection.setText("正在检测-麦克风");
                        boolean p1 = PermissionTest.isVoicePermission();
                        if (p1) {
                            // Only the value of getisTrue after getNoiseLevel decides the result;
                            // the noise level itself is not shown.
                            AudioRecordDemo audioRecordDemo = new AudioRecordDemo();
                            audioRecordDemo.getNoiseLevel();
                            boolean isTrue = audioRecordDemo.getisTrue();
                            if (isTrue) {
                                mTvMicResult.setText("正常");
                            } else {
                                mTvMicResult.setText("不正常");
                            }
                            testPhone();
                        } else {
                            showMicjurDialog();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 15:
                    //指纹识别
                    try {
                        mTv_ce.setText("检测中");
                        mTvDetection.setText("正在检测-指纹识别");
                        //vivo Y37 直接记为无
                        if (Build.MODEL.equals("vivo Y37")) {
                            mTv_ce.setText("无");
                            testPhone();
                        } else if (Build.VERSION.SDK_INT >= 23) {
                            // From API 23 the FingerprintUtil callbacks drive the result, and
                            // below that FingerprintCore with mResultListener does. Either way
                            // testPhone is called from those callbacks, from the settings prompts
                            // or from countdowns 5, 6, 17 or 18.
                            onFinger();
                        } else {
                            startFingerprintRecognition();
                        }
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 16:
                    //通话功能
                    try {
                        mTv_phone.setText("检测中");
                        mTvDetection.setText("正在检测-通话功能");
                        // An empty tel: URI opens the dialer with no number. Nothing is recorded
                        // here: isCall makes onRestart open the call result dialog when the user
                        // comes back to this screen.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        isCall = true;
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 17:
                    //触摸功能
                    try {
                        mTv_touch.setText("检测中");
                        mTvDetection.setText("正在检测-屏幕触摸");
                        Intent intent1 = new Intent(DetectionActivity1.this, TouchActivity.class);
                        // TouchActivity answers through onActivityResult, where only result code
                        // 211 with an arg string fills the row and moves on.
                        startActivityForResult(intent1, 200);
                    } catch (Exception ex) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(ex);
                    }
                    break;
                case 18:
                    //屏幕显示
                    try {
                        mTv_disPlay.setText("检测中");
                        mTvDetection.setText("正在检测-屏幕显示");
                        Intent intent = new Intent(DetectionActivity1.this, DisplayActivity.class);
                        // DisplayActivity's return, with any result code, opens the four-choice
                        // display dialog in onShowDisplay.
                        startActivityForResult(intent, 300);
                    } catch (Exception ex) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(ex);
                    }
                    break;
                case 19:
                    //音量上升键
                    try {
                        mTv_sound_up.setText("检测中");
                        mTvDetection.setText("正在检测-音量增大键");
                        // Ends from the dialog's key listener or from countdown 9.
                        dialogUp();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 20:
                    //音量下降键
                    try {
                        mTv_sound_down.setText("检测中");
                        mTvDetection.setText("正在检测-音量减小键");
                        dialogDown();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 21:
                    //电源键
                    try {
                        mTv_electric.setText("检测中");
                        mTvDetection.setText("正在检测-电源键");
                        // dialog1() here is the power key method, not the charge dialog field of
                        // the same name. The step ends in onRestart after the screen has gone off,
                        // or at countdown 11.
                        dialog1();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
                case 22:
                    //充电检测
                    try {
                        mTv_Charge.setText("检测中");
                        mTvDetection.setText("正在检测-充电功能");
                        // dialog() is the charge check, which shows the AlertDialog held in the
                        // field dialog1.
                        dialog();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;

                case 23:
                    //传感器
                    try {
                        mTv_distance.setText("检测中");
                        mTvDetection.setText("正在检测-传感器");
                        // The last step; nothing calls testPhone after it. It ends the run through
                        // onSensorChanged or countdown 13, which both set the progress to 100 and
                        // switch the button to 下一步.
                        dialog2();
                    } catch (Exception e) {
                        CatchCrash.collectDeviceInfo(DetectionActivity1.this);
                        CatchCrash.saveCrashInfo(e);
                    }
                    break;
            }
            // Progress counts completed steps only, with integer division: check 12 shows 11 * 100
            // / 23 = 47 and check 23 shows 95. 100 is set only when the sensor step finishes.
            mRoundProgressBar.setProgress((index - 1) * 100 / 23);
            mTv_detection1.setText(mRoundProgressBar.getProgress() + "%");
            String mTvDistance = mTv_distance.getText().toString();
            Log.e("TV", mTvDistance);


        }
    };
    /**
     * The step counter shared by testPhone, the runnable, the permission return in
     * onActivityResult (10 for front, 11 for back) and onResume (23). It only grows, from 0 to 23.
     */
    private int index;
    /**
     * The charge dialog, shown by dialog() and closed by the battery receiver or by countdown 12;
     * it has nothing to do with the dialog1() method.
     */
    private AlertDialog dialog1;

    /**
     * The scan dialog of the API 23 fingerprint path, with countdown 5.
     */
    private AlertDialog dialog;
    private TextView tv_number;
    /**
     * Countdown texts inside the volume down and volume up dialogs, written by messages 10 and 9.
     */
    private TextView tv_down;
    private TextView tv_up;
    /**
     * Countdown for the speaker dialog; replay resets it to 10.
     */
    private int speak;
    private int volumeUp;
    private int volumedown;
    private Dialog dialogs1;
    private Dialog dialogsdown;

    /**
     * Shared by both fingerprint paths: the enroll prompt is shown only the first time no
     * fingerprint is found. Later attempts, such as the retry after returning from settings with a
     * fingerprint still missing, record 不正常 at once. isFirst1 does the same for the
     * insecure-device prompt.
     */
    boolean isFirst = true;
    /**
     * Countdown text of whichever fingerprint scan dialog was built last; messages 5 and 6 both
     * write to it.
     */
    private TextView tv_time;
    /**
     * Request code of the permission screen; on its return onActivityResult uses index to tell
     * which camera to open.
     */
    private static final int REQUEST_PERMISSION = 4;
    /**
     * On API 23 and later all three must be granted before a camera screen opens directly; lacking
     * any one routes through the permission screen.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,};

    boolean isFirst1 = true;


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * The back arrow always stops the sequence and closes the screen. The lower button does the
     * same while checks are running. Once the progress equals the bar's maximum, the button builds
     * one Type per check from the row texts, adds the warranty entries when a coverage value
     * exists, and opens ResultActivity without closing this screen.
     */
    @OnClick({R.id.rl_cancelOrNext, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                mHandler.removeCallbacks(runnable);
                finish();
                break;
            case R.id.rl_cancelOrNext:
                //取消||下一步
                if (mRoundProgressBar.getProgress() == mRoundProgressBar.getMax()) {
                    //跳页面
                    List<Type> data = new ArrayList<>();

                    // Each entry is a Type with a title, sometimes a category id, and a single
                    // OptionListBean holding the shown name, a pass flag and sometimes an option
                    // id. The order of adds here is the order passed to the result screen.
                    Type type5 = new Type();
                    type5.setTitle("GPS");
                    List<Type.OptionListBean> beanList5 = new ArrayList<>();
                    Type.OptionListBean bean5 = new Type.OptionListBean();
                    String s4 = mTvGpsResult.getText().toString();
                    // Anything other than 正常, including the prompt's 不正常, is reported as 故障.
                    if (s4.equals("正常")) {
                        bean5.setName("正常");
                        bean5.setStatus(true);
                    } else {
                        bean5.setName("故障");
                        bean5.setStatus(false);
                    }
                    beanList5.add(bean5);
                    type5.setOptionList(beanList5);
                    data.add(type5);


                    Type type1 = new Type();
                    type1.setTitle("后置摄像头");
                    type1.setId("435");
                    List<Type.OptionListBean> beanList1 = new ArrayList<>();
                    Type.OptionListBean bean1 = new Type.OptionListBean();
                    String s = mTvBackResult.getText().toString();
                    // Three outcomes: 正常; 不正常, from a failed camera or a declined permission; and
                    // anything else, such as 无 when the camera is absent, reported as 无.
                    if (s.equals("正常")) {
                        bean1.setName("正常");
                        bean1.setStatus(true);
                    } else if (s.equals("不正常")) {
                        // The first failing camera takes the id 1966. The back camera sets flag to
                        // -1 when it takes it, so the front camera below gets the id only when the
                        // back one did not fail.
                        if (flag == 0) {
                            flag = -1;
                            bean1.setId("1966");
                        }
                        bean1.setName("故障");
                        bean1.setStatus(false);
                    } else {
                        bean1.setName("无");
                        bean1.setStatus(false);
                    }
                    beanList1.add(bean1);
                    type1.setOptionList(beanList1);
                    data.add(type1);

                    Type type2 = new Type();
                    type2.setTitle("前置摄像头");
                    type2.setId("435");
                    List<Type.OptionListBean> beanList2 = new ArrayList<>();
                    Type.OptionListBean bean2 = new Type.OptionListBean();
                    String s1 = mTvFrontResult.getText().toString();
                    if (s1.equals("正常")) {
                        bean2.setName("正常");
                        bean2.setStatus(true);
                    } else if (s1.equals("不正常")) {
                        // flag is still 0 here only if the back camera was not 不正常; the front
                        // entry never changes flag.
                        if (flag == 0) {
                            bean2.setId("1966");
                        }
                        bean2.setName("故障");
                        bean2.setStatus(false);
                    } else {
                        bean2.setName("无");
                        bean2.setStatus(false);
                    }
                    beanList2.add(bean2);
                    type2.setOptionList(beanList2);
                    data.add(type2);

                    Type type3 = new Type();
                    type3.setTitle("扬声器");
                    List<Type.OptionListBean> beanList3 = new ArrayList<>();
                    Type.OptionListBean bean3 = new Type.OptionListBean();
                    String s2 = mTvLoudspeakerResult.getText().toString();
                    if (s2.equals("正常")) {
                        bean3.setName("正常");
                        bean3.setStatus(true);
                    } else {
                        bean3.setName("故障");
                        bean3.setStatus(false);
                    }
                    beanList3.add(bean3);
                    type3.setOptionList(beanList3);
                    data.add(type3);

                    Type type4 = new Type();
                    type4.setTitle("闪光灯");
                    List<Type.OptionListBean> beanList4 = new ArrayList<>();
                    Type.OptionListBean bean4 = new Type.OptionListBean();
                    String s3 = mTvFlashlightResult.getText().toString();
                    if (s3.equals("正常")) {
                        bean4.setName("正常");
                        bean4.setStatus(true);
                    } else {
                        bean4.setName("故障");
                        bean4.setStatus(false);
                    }
                    beanList4.add(bean4);
                    type4.setOptionList(beanList4);
                    data.add(type4);

                    Type type6 = new Type();
                    type6.setTitle("麦克风");
                    List<Type.OptionListBean> beanList6 = new ArrayList<>();
                    Type.OptionListBean bean6 = new Type.OptionListBean();
                    String s5 = mTvMicResult.getText().toString();
                    if (s5.equals("正常")) {
                        bean6.setName("正常");
                        bean6.setStatus(true);
                    } else {
                        bean6.setName("故障");
                        bean6.setStatus(false);
                    }
                    beanList6.add(bean6);
                    type6.setOptionList(beanList6);
                    data.add(type6);

                    Type type7 = new Type();
                    type7.setTitle("WIFI功能");
                    type7.setId("435");
                    List<Type.OptionListBean> beanList7 = new ArrayList<>();
                    Type.OptionListBean bean7 = new Type.OptionListBean();
                    String s6 = mTvWifiResult.getText().toString();
                    // Any text other than 正常 gets the option id 1971.
                    if (s6.equals("正常")) {
                        bean7.setName("正常");
                        bean7.setStatus(true);
                    } else {
                        bean7.setId("1971");
                        bean7.setName("无法正常使用");
                        bean7.setStatus(false);
                    }
                    beanList7.add(bean7);
                    type7.setOptionList(beanList7);
                    data.add(type7);

                    Type type8 = new Type();
                    type8.setTitle("蓝牙");
                    List<Type.OptionListBean> beanList8 = new ArrayList<>();
                    Type.OptionListBean bean8 = new Type.OptionListBean();
                    String s7 = mTvBluetoothResult.getText().toString();
                    if (s7.equals("正常")) {
                        bean8.setName("正常");
                        bean8.setStatus(true);
                    } else {
                        bean8.setName("无法使用");
                        bean8.setStatus(false);
                    }
                    beanList8.add(bean8);
                    type8.setOptionList(beanList8);
                    data.add(type8);

                    Type type9 = new Type();
                    type9.setTitle("陀螺仪");
                    List<Type.OptionListBean> beanList9 = new ArrayList<>();
                    Type.OptionListBean bean9 = new Type.OptionListBean();
                    String s8 = mTvGyroscopeResult.getText().toString();
                    if (s8.equals("正常")) {
                        bean9.setName("正常");
                        bean9.setStatus(true);
                    } else {
                        bean9.setName("无/故障");
                        bean9.setStatus(false);
                    }
                    beanList9.add(bean9);
                    type9.setOptionList(beanList9);
                    data.add(type9);

                    Type type10 = new Type();
                    type10.setTitle("指南针");
                    List<Type.OptionListBean> beanList10 = new ArrayList<>();
                    Type.OptionListBean bean10 = new Type.OptionListBean();
                    String s9 = mTvCompassResult.getText().toString();
                    if (s9.equals("正常")) {
                        bean10.setName("正常");
                        bean10.setStatus(true);
                    } else {
                        bean10.setName("无/故障");
                        bean10.setStatus(false);
                    }
                    beanList10.add(bean10);
                    type10.setOptionList(beanList10);
                    data.add(type10);

                    Type type11 = new Type();
                    type11.setTitle("存储容量");
                    type11.setId("427");
                    List<Type.OptionListBean> beanList11 = new ArrayList<>();
                    Type.OptionListBean bean11 = new Type.OptionListBean();
                    // Matching is exact after trim, so the size text must read like 64 GB, with
                    // one space. 2 GB and 4 GB get a name but no id, an unmatched size leaves the
                    // option without a name, and the status is true in every case.
                    String s10 = mTvMemoryResult.getText().toString().trim();
                    if (s10.equals("8 GB")) {
                        bean11.setId("1931");
                        bean11.setName("8GB");
                    } else if (s10.equals("16 GB")) {
                        bean11.setId("1932");
                        bean11.setName("16GB");
                    } else if (s10.equals("32 GB")) {
                        bean11.setId("1933");
                        bean11.setName("32GB");
                    } else if (s10.equals("64 GB")) {
                        bean11.setId("1934");
                        bean11.setName("64GB");
                    } else if (s10.equals("128 GB")) {
                        bean11.setId("1935");
                        bean11.setName("128GB");
                    } else if (s10.equals("2 GB")) {
                        bean11.setName("2GB");
                    } else if (s10.equals("4 GB")) {
                        bean11.setName("4GB");
                    } else if (s10.equals("256 GB")) {
                        bean11.setId("2299");
                        bean11.setName("256GB");
                    }
                    bean11.setStatus(true);
                    beanList11.add(bean11);
                    type11.setOptionList(beanList11);
                    data.add(type11);

                    Type type12 = new Type();
                    type12.setTitle("指纹锁");
                    type12.setId("435");
                    List<Type.OptionListBean> beanList12 = new ArrayList<>();
                    Type.OptionListBean bean12 = new Type.OptionListBean();
                    String s11 = mTv_ce.getText().toString();
                    if (s11.equals("正常")) {
                        bean12.setName("正常");
                        bean12.setStatus(true);
                    } else if (s11.equals("不正常")) {
                        bean12.setId("1972");
                        bean12.setName("故障");
                        bean12.setStatus(false);
                    } else {
                        bean12.setName("无");
                        bean12.setStatus(false);
                    }
                    beanList12.add(bean12);
                    type12.setOptionList(beanList12);
                    data.add(type12);

                    Type type13 = new Type();
                    type13.setTitle("内存");
                    List<Type.OptionListBean> beanList13 = new ArrayList<>();
                    Type.OptionListBean bean13 = new Type.OptionListBean();
                    // The text is a number with MB or GB, and MB is converted at 1024 MB per GB.
                    // Text that is not a number after removing the unit makes Float.parseFloat
                    // throw NumberFormatException out of this handler.
                    String s12 = mTv_memory.getText().toString();
                    float t;
                    if (mTv_memory.getText().toString().contains("MB")) {
                        String s23 = s12.replace("MB", "").trim();
                        float v1 = Float.parseFloat(s23);
                        t = v1 / 1024;
                    } else {
                        String s23 = s12.replace("GB", "").trim();
                        t = Float.parseFloat(s23);
                    }
                    // Each bucket runs from above the previous bound up to and including its own.
                    // 3686 MB is 3.6 GB and falls into 4G, 5 GB falls into 6G, and exactly 2 GB
                    // into 2G. Anything over 8 GB matches no branch and leaves the name unset.
                    if (t < 1 || t == 1) {
                        bean13.setName("1G");

                    } else if (t > 1 && t < 2 || t == 2) {
                        bean13.setName("2G");

                    } else if (t > 2 && t < 3 || t == 3) {
                        bean13.setName("3G");

                    } else if (t > 3 && t < 4 || t == 4) {
                        bean13.setName("4G");
                    } else if (t > 4 && t < 6 || t == 6) {
                        bean13.setName("6G");

                    } else if (t > 6 && t < 8 || t == 8) {
                        bean13.setName("8G");

                    }
                    bean13.setStatus(true);
                    beanList13.add(bean13);
                    type13.setOptionList(beanList13);
                    data.add(type13);

                    Type type14 = new Type();
                    type14.setTitle("通话功能");
                    type14.setId("435");
                    List<Type.OptionListBean> beanList14 = new ArrayList<>();
                    Type.OptionListBean bean14 = new Type.OptionListBean();
                    String s13 = mTv_phone.getText().toString();
                    // Only 正常 and 不正常 are mapped; any other text gives an option with neither name
                    // nor id and the status at its default.
                    if (s13.equals("正常")) {
                        bean14.setName("正常");
                        bean14.setStatus(true);
                    } else if (s13.equals("不正常")) {
                        bean14.setId("1973");
                        bean14.setName("无法正常通话");
                        bean14.setStatus(false);
                    }
                    beanList14.add(bean14);
                    type14.setOptionList(beanList14);
                    data.add(type14);

                    Type type15 = new Type();
                    type15.setTitle("触摸功能");
                    type15.setId("435");
                    List<Type.OptionListBean> beanList15 = new ArrayList<>();
                    Type.OptionListBean bean15 = new Type.OptionListBean();
                    String s14 = mTv_touch.getText().toString();
                    // Any text TouchActivity returned other than 正常 counts as 触摸失灵 with id 1975.
                    if (s14.equals("正常")) {
                        bean15.setName("正常");
                        bean15.setStatus(true);
                    } else {
                        bean15.setId("1975");
                        bean15.setName("触摸失灵");
                        bean15.setStatus(false);
                    }
                    beanList15.add(bean15);
                    type15.setOptionList(beanList15);
                    data.add(type15);

                    Type type16 = new Type();
                    type16.setTitle("屏幕显示");
                    type16.setId("430");
                    List<Type.OptionListBean> beanList16 = new ArrayList<>();
                    Type.OptionListBean bean16 = new Type.OptionListBean();
                    String s15 = mTv_disPlay.getText().toString();
                    // The four names are the strings offered in onShowDisplay and written by
                    // countdown 8, each with its own id; any other text leaves the option empty.
                    if (s15.equals("正常显示")) {
                        bean16.setId("1946");
                        bean16.setName("正常显示");
                        bean16.setStatus(true);
                    } else if (s15.equals("有亮点坏点")) {
                        bean16.setId("1947");
                        bean16.setName("有亮点坏点");
                        bean16.setStatus(false);
                    } else if (s15.equals("无法显示")) {
                        bean16.setId("2240");
                        bean16.setName("无法显示");
                        bean16.setStatus(false);
                    } else if (s15.equals("大面积显示异常")) {
                        bean16.setId("1950");
                        bean16.setName("大面积显示异常");
                        bean16.setStatus(false);
                    }
                    beanList16.add(bean16);
                    type16.setOptionList(beanList16);
                    data.add(type16);

                    Type type17 = new Type();
                    type17.setTitle("Root情况");
                    type17.setId("507");
                    List<Type.OptionListBean> beanList17 = new ArrayList<>();
                    Type.OptionListBean bean17 = new Type.OptionListBean();
                    String s16 = mTv_Root.getText().toString();
                    // Only the exact text 未破解Root passes; any other text counts as rooted.
                    if (s16.equals("未破解Root")) {
                        bean17.setId("2294");
                        bean17.setName("未破解Root");
                        bean17.setStatus(true);
                    } else {
                        bean17.setId("2295");
                        bean17.setName("已破解Root");
                        bean17.setStatus(false);
                    }
                    beanList17.add(bean17);
                    type17.setOptionList(beanList17);
                    data.add(type17);

                    Type type18 = new Type();
                    type18.setTitle("充电检测");
                    type18.setId("435");
                    List<Type.OptionListBean> beanList18 = new ArrayList<>();
                    Type.OptionListBean bean18 = new Type.OptionListBean();
                    String s17 = mTv_Charge.getText().toString();
                    // Charging or full from the battery broadcast gives 正常; a timeout or any other
                    // status gives 不正常 with id 1970.
                    if (s17.equals("正常")) {
                        bean18.setName("正常");
                        bean18.setStatus(true);
                    } else {
                        bean18.setName("不正常");
                        bean18.setId("1970");
                        bean18.setStatus(false);
                    }
                    beanList18.add(bean18);
                    type18.setOptionList(beanList18);
                    data.add(type18);

                    Type type19 = new Type();
                    type19.setTitle("音量加键检测");
                    type19.setId("435");
                    List<Type.OptionListBean> beanList19 = new ArrayList<>();
                    Type.OptionListBean bean19 = new Type.OptionListBean();
                    String sound = mTv_sound_up.getText().toString();
                    // The id 1965 goes to the first of the volume up, volume down and power key
                    // entries found 不正常; fiag records that it has been given out.
                    if (sound.equals("不正常")) {
                        bean19.setName("不正常");
                        if (fiag == 0) {
                            fiag = -1;
                            bean19.setId("1965");
                        }
                        bean19.setStatus(false);
                    } else {
                        bean19.setName("正常");
                        bean19.setStatus(true);
                    }
                    beanList19.add(bean19);
                    type19.setOptionList(beanList19);
                    data.add(type19);

                    Type type20 = new Type();
                    type20.setTitle("音量减键检测");
                    type20.setId("435");
                    List<Type.OptionListBean> beanList20 = new ArrayList<>();
                    Type.OptionListBean bean20 = new Type.OptionListBean();
                    String sound_down = mTv_sound_down.getText().toString();
                    if (sound_down.equals("不正常")) {
                        bean20.setName("不正常");
                        if (fiag == 0) {
                            fiag = -1;
                            bean20.setId("1965");
                        }
                        bean20.setStatus(false);
                    } else {
                        bean20.setName("正常");
                        bean20.setStatus(true);
                    }
                    beanList20.add(bean20);
                    type20.setOptionList(beanList20);
                    data.add(type20);

                    Type type21 = new Type();
                    type21.setTitle("电源键检测");
                    type21.setId("435");
                    List<Type.OptionListBean> beanList21 = new ArrayList<>();
                    Type.OptionListBean bean21 = new Type.OptionListBean();
                    String electric = mTv_electric.getText().toString();
                    if (electric.equals("不正常")) {
                        bean21.setName("不正常");
                        // Setting -2 instead of -1 still blocks any later entry; this is the last
                        // of the three, and fiag is next read only after the reset below.
                        if (fiag == 0) {
                            fiag = -2;
                            bean21.setId("1965");
                        }
                        bean21.setStatus(false);
                    } else {
                        bean21.setName("正常");
                        bean21.setStatus(true);
                    }
                    beanList21.add(bean21);
                    type21.setOptionList(beanList21);
                    data.add(type21);

                    Type type22 = new Type();
                    type22.setTitle("距离传感器检测");
                    List<Type.OptionListBean> beanList22 = new ArrayList<>();
                    Type.OptionListBean bean22 = new Type.OptionListBean();
                    String distance = mTv_distance.getText().toString();
                    // Only 不正常, written by countdown 13, fails; 正常 comes from a near proximity
                    // reading.
                    if (distance.equals("不正常")) {
                        bean22.setName("不正常");
                        bean22.setStatus(false);
                    } else {
                        bean22.setName("正常");
                        bean22.setStatus(true);
                    }
                    beanList22.add(bean22);
                    type22.setOptionList(beanList22);
                    data.add(type22);

                    Type type24 = new Type();
                    type24.setTitle("CPU");
                    List<Type.OptionListBean> beanList24 = new ArrayList<>();
                    Type.OptionListBean bean24 = new Type.OptionListBean();
                    // The CPU text, such as 2.0GHz, is passed through as the option name with
                    // status true.
                    String cpu = mTv_CPU.getText().toString();
                    bean24.setName(cpu);
                    bean24.setStatus(true);
                    beanList24.add(bean24);
                    type24.setOptionList(beanList24);
                    data.add(type24);

                    // The warranty entries are added only when a coverage value was stored, which
                    // happens only after this run's successful request for one of the brands in
                    // checkNetWork.
                    String coverage = FileUtils.readPreperence(DetectionActivity1.this, "coverage");
                    if (!TextUtils.isEmpty(coverage)) {
                        Type type23 = new Type();
                        type23.setTitle("保修状态");
                        List<Type.OptionListBean> beanList23 = new ArrayList<>();
                        Type.OptionListBean bean23 = new Type.OptionListBean();
                        // Only the exact value 过保了 means expired; the other stored value, 没有过保了,
                        // counts as in warranty.
                        if (coverage.equals("过保了")) {
                            bean23.setId("43");
                            bean23.setName("已过保");
                            bean23.setStatus(false);
                        } else {
                            bean23.setName("在保");
                            bean23.setStatus(true);
                        }
                        beanList23.add(bean23);
                        type23.setOptionList(beanList23);
                        data.add(type23);

                        Type type25 = new Type();
                        type25.setTitle("保修状况");
                        type25.setId("434");
                        List<Type.OptionListBean> beanList25 = new ArrayList<>();
                        Type.OptionListBean bean25 = new Type.OptionListBean();
                        // dayCount picks the period: 0 or less is 过保, 1 to 30 days is 一个月 (which
                        // shares id 1962 with 过保), and over 30 days is 1个月以上 with id 2241. A
                        // coverage date 45 days ahead gives 45 and the last branch. This block
                        // runs only when a coverage value was stored, which happens only together
                        // with setting dayCount.
                        if (dayCount < 0 || dayCount == 0) {
                            bean25.setId("1962");
                            bean25.setName("过保");
                            bean25.setStatus(false);
                        } else if (dayCount > 0 && dayCount < 30 || dayCount == 30) {
                            bean25.setId("1962");
                            bean25.setName("一个月");
                            bean25.setStatus(true);
                        } else if (dayCount > 30) {
                            bean25.setId("2241");
                            bean25.setName("1个月以上");
                            bean25.setStatus(true);
                        }


                        beanList25.add(bean25);
                        type25.setOptionList(beanList25);
                        data.add(type25);
                    }

                    // The list travels as a Serializable extra, and Bundle writes it with Java
                    // serialization when the intent is delivered, which needs every Type and
                    // option in it to be serializable.
                    Intent intent = new Intent(this, ResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) data);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // This screen stays open, so resetting flag and fiag lets a later tap on the
                    // button hand out the ids again.
                    flag = 0;
                    fiag = 0;
                    break;
                }
                // Reached only while checks are still running: the tap cancels the run.
                mHandler.removeCallbacks(runnable);
                finish();
                break;
            default:
        }

    }

    /**
     * The digit from 0 to 9 played by onShow and compared with the number the user enters.
     */
    private int random;
    private MediaPlayer mediaPlayer;
    private boolean isClickCamera;
    private SpeakerDialog mSpeakerDialog;
    TextView bt_sound;

    /**
     * Plays a random spoken digit at full music volume and asks the user to type it. A matching
     * number marks the speaker 正常. A wrong number, the can't-hear button or the end of countdown 3
     * marks it 不正常.
     */
    public void showSpeakerDialog() {
        // Math.random() is below 1, so the cast gives 0 to 9, one of the ten clips in onShow.
        random = (int) (Math.random() * 10);
        AudioManager mgr = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The music stream is set to its maximum before playback starts, with the system volume UI
        // shown.
        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, mgr.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC), AudioManager.FLAG_SHOW_UI);
        onShow();
        mSpeakerDialog = new SpeakerDialog(this);
// 设置听不到声音按钮的内容和点击事件
        mSpeakerDialog.setNoOnclickListener("听不到声音", new SpeakerDialog.OnNoOnclickListener() {

            @Override
            public void onNoClick() {
                mSpeakerDialog.dismiss();
                mTvLoudspeakerResult.setText("不正常");
                testPhone();
                speak = -1;
            }
        });
        mSpeakerDialog.setYesOnclickListener("确认", new SpeakerDialog.OnYesOnclickListener() {

            @Override
            public void onYesClick() {
                handler.removeMessages(3);
                speak = -1;
                // An empty entry only shows a toast and keeps the dialog open for another try.
                if (mSpeakerDialog.getNumber() == null || "".equals(mSpeakerDialog.getNumber())) {
                    Toast.makeText(DetectionActivity1.this, "请输入听到的数字", Toast.LENGTH_SHORT).show();
                } else {
                    // The entered text is read as an integer and compared with random; any other
                    // number counts as a failure.
                    int number = Integer.parseInt(mSpeakerDialog.getNumber());
                    if (number == random) {
                        mSpeakerDialog.dismiss();
                        mTvLoudspeakerResult.setText("正常");
                        testPhone();
                    } else {
                        mSpeakerDialog.dismiss();
                        mTvLoudspeakerResult.setText("不正常");
                        testPhone();
                    }
                }

            }
        });
        mSpeakerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });
        mSpeakerDialog.setReplayOnclickListener(new SpeakerDialog.OnReplayOnclickListener() {
            @Override
            public void onReplayClick() {
                // Replay restarts the countdown at 10 seconds, shorter than the first 20, and
                // plays the same digit again through a fresh set of clips.
                speak = 10;
                onShow();
            }
        });
        mSpeakerDialog.show();
        // The countdown text is written on the can't-hear button, so this reference must be set
        // before message 3 is first handled.
        bt_sound = mSpeakerDialog.mDialogSpeakerNo;
        handler.sendEmptyMessage(3);
        speak = 20;
    }

    void onShow() {

        HashMap<Integer, MediaPlayer> map = new HashMap<>();
        map.put(0, MediaPlayer.create(this, R.raw.zero));
        map.put(1, MediaPlayer.create(this, R.raw.one));
        map.put(2, MediaPlayer.create(this, R.raw.two));
        map.put(3, MediaPlayer.create(this, R.raw.three));
        map.put(4, MediaPlayer.create(this, R.raw.four));
        map.put(5, MediaPlayer.create(this, R.raw.five));
        map.put(6, MediaPlayer.create(this, R.raw.six));
        map.put(7, MediaPlayer.create(this, R.raw.seven));
        map.put(8, MediaPlayer.create(this, R.raw.eight));
        map.put(9, MediaPlayer.create(this, R.raw.nine));
        // Ten players are created on every call, including replay, and only the one for random is
        // started. The other nine are released at once, and the started one on completion.
        mediaPlayer = map.get(random);
        for (MediaPlayer player : map.values()) {
            if (player != mediaPlayer) {
                player.release();
            }
        }
        // mediaPlayer keeps the last started clip; the completion listener releases it, so it must
        // not be used once playback has ended.
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    private TextView tv_count;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes: 100 is the back camera, 110 the front camera, 4 the permission screen
        // before either, 200 touch, 121 settings for fingerprint and 300 the display screen. Camera
        // results fill sign and extra, with -1 when the camera failed or gave no result, and the
        // camera step ends with them.
        if (requestCode == 100) {
            sign = resultCode == 200 ? intent.getIntExtra("data", -1) : -1;
            if (sign != -1) {
                mTvBackResult.setText("正常");
            } else {
                mTvBackResult.setText("不正常");
            }
            testPhone();
        } else if (requestCode == 110) {
            extra = resultCode == 300 ? intent.getIntExtra("data", -1) : -1;
            if (extra != -1) {
                mTvFrontResult.setText("正常");
            } else {
                mTvFrontResult.setText("不正常");
            }
            testPhone();
        } else if (requestCode == REQUEST_PERMISSION) {
            // Back from the permission screen, the camera step (10 front, 11 back) opens its camera.
            if (index == 10) {
                openCamera1();
            } else {
                openCamera();
            }
        } else if (requestCode == 200 && resultCode == 211) {
            // Only result code 211 fills the touch row from the arg extra and advances the
            // sequence.
            String arg = intent.getStringExtra("arg");
            mTv_touch.setText(arg);
            testPhone();
        } else if (requestCode == 121) {
            // Back from the system settings opened by a fingerprint prompt, the same fingerprint
            // path runs again. isFirst and isFirst1 are now false, so a fingerprint that is still
            // missing records 不正常 instead of prompting again.
            if (Build.VERSION.SDK_INT >= 23) {
                onFinger();
            } else {
                startFingerprintRecognition();
            }
        } else if (requestCode == 300) {
            onShowDisplay();
        } else if (requestCode == 400) {
            // Request 400 opens the same call result dialog that onRestart opens after the dialer.
            onShowPhone();
        }

    }

    private int finger;

    /**
     * Fingerprint check for API 23 and later through FingerprintUtil. No hardware gives 无. An
     * insecure device or no enrolled fingerprint gives a one-time prompt to open settings.
     * Otherwise a scan dialog with countdown 5 waits for success (正常), or for an error or the
     * timeout (不正常).
     */
    void onFinger() {
        FingerprintUtil.callFingerPrint(this, new FingerprintUtil.OnCallBackListenr() {
            @Override
            public void onSupportFailed() {
                Log.e("onFinger", "=onSupportFailed");
                mTv_ce.setText("无");
                testPhone();
            }

            @Override
            public void onInsecurity() {
                Log.e("onFinger", "=onInsecurity");
                //创建时的判断
                if (isFirst1) {
                    isFirst1 = false;
                    fingerPrDialog = new FingerDialog(DetectionActivity1.this);
                    fingerPrDialog.setYesOnclickListener("确定", new FingerDialog.OnYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            handler.removeMessages(18);
                            isFinger = -1;
                            // Opening the general settings screen with request 121 lets the user
                            // set up the device, and onActivityResult retries the fingerprint
                            // check on return.
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, 121);
                            fingerPrDialog.dismiss();
                        }
                    });
                    fingerPrDialog.setNoOnclickListener("取消", new FingerDialog.OnNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            isFinger = -1;
                            handler.removeMessages(18);
                            mTv_ce.setText("不正常");
                            testPhone();
                            fingerPrDialog.dismiss();
                        }
                    });
                    fingerPrDialog.show();
                    // Countdown 18 writes on the prompt's No button, so the reference is taken
                    // right after show and before the first tick.
                    bt_finPrNo = fingerPrDialog.no;
                    handler.sendEmptyMessage(18);
                    isFinger = 20;
                } else {
                    mTv_ce.setText("不正常");
                    testPhone();
                }
            }

            @Override
            public void onEnrollFailed() {
                Log.e("onFinger", "=onEnrollFailed");
                FingerprintUtil.cancel();
                //创建时的判断
                if (isFirst) {
                    isFirst = false;
                    fingerDialog = new FingerDialog(DetectionActivity1.this);
                    //没有录入指纹
                    fingerDialog.setYesOnclickListener("确定", new FingerDialog.OnYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            handler.removeMessages(17);
                            isFinger = -1;
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, 121);
                            fingerDialog.dismiss();
                        }
                    });
                    fingerDialog.setNoOnclickListener("取消", new FingerDialog.OnNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            isFinger = -1;
                            handler.removeMessages(17);
                            mTv_ce.setText("不正常");
                            testPhone();
                            fingerDialog.dismiss();
                        }
                    });
                    fingerDialog.show();
                    bt_fing = fingerDialog.no;
                    handler.sendEmptyMessage(17);
                    isFinger = 20;
                } else {
                    mTv_ce.setText("不正常");
                    testPhone();
                }
            }

            @Override
            public void onAuthenticationStart() {
                Log.e("onFinger", "=onAuthenticationStart");
                // Built on mContext, which onCreate assigned. The dialog cannot be cancelled, so
                // it closes only on success, on an error or when countdown 5 runs out.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fingerprint, null);
                builder.setView(view);
                builder.setCancelable(false);
                dialog = builder.create();
                dialog.show();
                tv_time = (TextView) dialog.findViewById(R.id.tv_time);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                handler.sendEmptyMessage(5);
                finger = 20;
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                FingerprintUtil.cancel();
                Log.e("onFinger", "=onAuthenticationError");
                // An error ends the step as 不正常 after showing the system's message. The scan
                // dialog is closed and its countdown stopped only if it is still showing.
                showToast(errString.toString());
                mTv_ce.setText("不正常");
                testPhone();
                if (dialog != null && dialog.isShowing()) {
                    finger = -1;
                    handler.removeMessages(5);
                    dialog.dismiss();
                }
            }

            // A finger that does not match is only logged, and the scan keeps going until success,
            // an error or the timeout. On the FingerprintCore path, by contrast, a failure ends
            // the step.
            @Override
            public void onAuthenticationFailed() {
                Log.e("onFinger", "=onAuthenticationFailed");
            }

            // Help messages are shown as toasts while the scan continues.
            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                System.out.println("===onAuthenticationHelp===");
                showToast(helpString.toString());
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                System.out.println("===onAuthenticationSucceeded===");
                FingerprintUtil.cancel();
                mTv_ce.setText("正常");
                testPhone();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    finger = -1;
                    handler.removeMessages(5);
                }
            }
        });
    }

    /**
     * Countdown for the two settings prompts, messages 17 and 18, reset to 20 by whichever prompt
     * opens.
     */
    private int isFinger;
    private Button bt_finPrNo;




    /*高版本以下的*/
    private FingerprintCore mFingerprintCore;
    /**
     * Callbacks for the FingerprintCore path below API 23. Success and failure both end the step,
     * close the scan dialog with its countdown 6 and destroy the core. An error is only logged,
     * which leaves countdown 6 to end the step.
     */
    private FingerprintCore.IFingerprintResultListener mResultListener = new FingerprintCore.IFingerprintResultListener() {
        @Override
        public void onAuthenticateSuccess() {
            System.out.println("==onAuthenticateSuccess===");
            mTv_ce.setText("正常");
            testPhone();
            if (dialogfing != null && dialogfing.isShowing()) {
                finger = -1;
                dialogfing.dismiss();
                handler.removeMessages(6);
            }
            mFingerprintCore.onDestroy();
        }

        @Override
        public void onAuthenticateFailed(int helpId) {
            System.out.println("==onAuthenticateFailed===");
            mTv_ce.setText("不正常");
            testPhone();
            if (dialogfing != null && dialogfing.isShowing()) {
                dialogfing.dismiss();
                finger = -1;
                handler.removeMessages(6);
            }
            mFingerprintCore.onDestroy();

        }

        @Override
        public void onAuthenticateError(int errMsgId) {
            System.out.println("==onAuthenticateError===");
        }

        @Override
        public void onStartAuthenticateResult(boolean isSuccess) {

        }
    };

    /**
     * 指纹识别
     */
    public void startFingerprintRecognition() {
        // Creates a fresh FingerprintCore on every call and attaches mResultListener. Unsupported
        // hardware gives 无. No enrolled fingerprint gives the one-time settings prompt with
        // countdown 17. Otherwise a scan dialog opens and authentication starts with countdown 6.
        mFingerprintCore = new FingerprintCore(this);
        mFingerprintCore.setFingerprintManager(mResultListener);
        if (mFingerprintCore.isSupport()) {
            if (!mFingerprintCore.isHasEnrolledFingerprints()) {
                //没有录入指纹
                mFingerprintCore.onDestroy();
                if (isFirst) {
                    isFirst = false;
                    fingerDialog = new FingerDialog(this);
                    fingerDialog.setYesOnclickListener("确定", new FingerDialog.OnYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            handler.removeMessages(17);
                            isFinger = -1;
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivityForResult(intent, 121);
                            fingerDialog.dismiss();
                        }
                    });
                    fingerDialog.setNoOnclickListener("取消", new FingerDialog.OnNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            handler.removeMessages(17);
                            isFinger = -1;
                            mTv_ce.setText("不正常");
                            testPhone();
                            fingerDialog.dismiss();
                        }
                    });
                    fingerDialog.show();
                    bt_fing = fingerDialog.no;
                    handler.sendEmptyMessage(17);
                    isFinger = 20;
                } else {
                    mTv_ce.setText("不正常");
                    testPhone();
                }
            } else {
                // When the core already reports a scan in progress, no dialog is shown and no
                // countdown starts.
                if (mFingerprintCore.isAuthenticating()) {
                    System.out.println("==isAuthenticating====");
                } else {
                    // 开始扫描
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialog);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fingerprint, null);
                    builder.setView(view);
                    builder.setCancelable(false);
                    dialogfing = builder.create();
                    dialogfing.show();
                    // tv_time must point at this dialog's text before message 6 is sent, since the
                    // first tick writes to it.
                    tv_time = (TextView) dialogfing.findViewById(R.id.tv_time);
                    dialogfing.setCanceledOnTouchOutside(false);
                    dialogfing.setCancelable(false);
                    mFingerprintCore.startAuthenticate();
                    handler.sendEmptyMessage(6);
                    finger = 20;
                }
            }
        } else {
            mTv_ce.setText("无");
            testPhone();
        }
    }

    public void showToast(String name) {
        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
    }
    //相机

    //测试后置相机--------23 以上运行时请求权限
    private void testCamera() {
        // Every branch ends in CameraBackActivity opened for request 100, either directly or after
        // the permission screen returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any of the three permissions missing routes to the permission screen instead of the
            // camera, which onActivityResult opens when that screen returns (request 4).
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
        isClickCamera = true;
    }

    private void startPermissionsActivity() {
        // The permission screen returns with request 4, and onActivityResult then opens the front
        // or back camera according to index.
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    private void openCamera() {
        Intent intent = new Intent(this, CameraBackActivity.class);
        startActivityForResult(intent, 100);
    }

    //测试前置相机--------23 以上运行时请求权限

    private void testCamera1() {
        // Same flow as testCamera for the front camera, ending in CameraActivity with request 110.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                openCamera1();
            }
        } else {
            openCamera1();
        }
        isClickCamera = true;
    }

    private void openCamera1() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, 110);
    }

    //充电功能
    void dialog() {
        // Asks the user to plug in a charger and tap the button. The tap registers for the battery
        // broadcast, and its first delivery decides the result. Until then countdown 12, shown on
        // the same button, marks charging 不正常 after 20 seconds.
        dialog1 = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item6).show();
        bt_cha = (Button) dialog1.findViewById(R.id.bt_cha);
        bt_cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
                // battery state right after registering instead of waiting for a change. The
                // dialog closes here, while countdown 12 keeps running until the receiver stops
                // it.
                registerReceiver(mbatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                dialog1.dismiss();

            }
        });
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        handler.sendEmptyMessage(12);
        energy = 20;
    }

    private boolean isSuccess = false;
    /**
     * Reads the status extra and unregisters itself on its first delivery. Charging or full counts
     * as 正常; any other status, unknown included, counts as 不正常.
     */
    private BroadcastReceiver mbatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            }
            // Clearing energy before the branches keeps countdown 12 away from its timeout once a
            // result is in.
            energy = -1;
            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {

                mTv_Charge.setText("正常");
                handler.removeMessages(12);
                dialog1.dismiss();
                unregisterReceiver(mbatteryReceiver);
                testPhone();
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                mTv_Charge.setText("正常");
                handler.removeMessages(12);
                dialog1.dismiss();
                unregisterReceiver(mbatteryReceiver);
                testPhone();
            } else {
                handler.removeMessages(12);
                mTv_Charge.setText("不正常");
                dialog1.dismiss();
                unregisterReceiver(mbatteryReceiver);
                testPhone();
            }

        }
    };
    /**
     * energy counts down the charge dialog (message 12), and bater counts down the power key
     * dialog (message 11).
     */
    private int energy;
    private int bater;
    /**
     * Set by the screen-off receiver and read by onRestart to record the power key as working.
     */
    private boolean isTrue = false;
    /**
     * Set when the dialer opens; onRestart then shows the call result dialog once.
     */
    private boolean isCall = false;


    //屏幕显示
    private TextView tv_pin;
    /**
     * Countdowns for the display choice dialog (message 8) and the call result dialog (message 7).
     */
    private int display;
    private TextView tv_phone;
    private int phone;
    private AlertDialog dialogPhone;
    private TextView tv_dianyaun;
    private TextView tv_distance;

    //传感器检测
    void dialog2() {
        // The proximity check: the user has 20 seconds to cover the sensor. The listener
        // registered here is removed in onPause and added back in onResume while this step is
        // unfinished. A near reading in onSensorChanged or the end of countdown 13 ends the whole
        // run.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        localPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Once acquired, a proximity wake lock turns the screen off while the sensor is covered.
        // onSensorChanged acquires it on the first near reading and releases it when the reading
        // goes far.
        localWakeLock = localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "hahaha");
        dialog2 = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item8).show();
        tv_distance = (TextView) dialog2.findViewById(R.id.tv_time);
        // getDefaultSensor returns null on a device with no proximity sensor, and registering with
        // null returns false; no reading then arrives, and countdown 13 records 不正常.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_UI);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.setCancelable(false);

        handler.sendEmptyMessage(13);

        sensor = 20;
    }

    /**
     * The sensor dialog, not the dialog2() method of the same name.
     */
    private Dialog dialog2;

    /**
     * The back key stops the pending step and closes the screen, as the back arrow does; dialogs
     * that swallow the back key keep it from reaching here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //按返回键事件
                mHandler.removeCallbacks(runnable);
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    //音量上升键
    void dialogUp() {
        // Volume up check: pressing volume up records 正常 and volume down records 不正常, each
        // stopping countdown 9 and advancing. Other keys are ignored, and the dialog cannot be
        // cancelled.
        dialogs1 = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item7).show();
        tv_up = (TextView) dialogs1.findViewById(R.id.tv_time);
        TextView tv_thing = (TextView) dialogs1.findViewById(R.id.tv_thing);

        tv_thing.setText("请按音量 \"＋\" 键");
        dialogs1.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    volumeUp = -1;
                    handler.removeMessages(9);
                    mTv_sound_up.setText("正常");
                    dialogs1.dismiss();
                    testPhone();

                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    volumeUp = -1;
                    handler.removeMessages(9);
                    mTv_sound_up.setText("不正常");
                    dialogs1.dismiss();
                    testPhone();
                }
                // Returning false leaves the key event unconsumed by this listener.
                return false;
            }
        });
        dialogs1.setCanceledOnTouchOutside(false);
        dialogs1.setCancelable(false);
        handler.sendEmptyMessage(9);
        volumeUp = 20;
    }

    //音量下降键
    void dialogDown() {
        // Mirror of dialogUp: volume down is 正常 and volume up is 不正常, with countdown 10.
        dialogsdown = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item7).show();
        TextView tv_thing = (TextView) dialogsdown.findViewById(R.id.tv_thing);
        tv_down = (TextView) dialogsdown.findViewById(R.id.tv_time);
        tv_thing.setText("请按音量 \"—\" 键");
        dialogsdown.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    handler.removeMessages(10);
                    volumedown = -1;
                    mTv_sound_down.setText("不正常");
                    dialogsdown.dismiss();
                    testPhone();
                } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    handler.removeMessages(10);
                    volumedown = -1;
                    mTv_sound_down.setText("正常");
                    dialogsdown.dismiss();
                    testPhone();

                }
                return false;
            }
        });
        dialogsdown.setCanceledOnTouchOutside(false);
        dialogsdown.setCancelable(false);
        handler.sendEmptyMessage(10);
        volumedown = 20;
    }

    //电源键
    private AlertDialog dialogs;

    /**
     * Power key check, in which the screen-off broadcast counts as the press. The receiver only
     * records it. The result is written in onRestart when the activity comes back, or by countdown
     * 11, which also unregisters the receiver.
     */
    void dialog1() {
        dialogs = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item7).show();
        TextView tv_thing = (TextView) dialogs.findViewById(R.id.tv_thing);
        tv_dianyaun = (TextView) dialogs.findViewById(R.id.tv_time);
        tv_thing.setText("请按电源键");
        //注册息屏广播
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mBatInfoReceiver, filter);
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setCancelable(false);
        //开始倒计时

        handler.sendEmptyMessage(11);
        bater = 20;
    }

    //息屏广播接收者
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            System.out.println("========电源键1=======");

            final String action = intent.getAction();
            //这边进入的是休眠状态
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Stopping countdown 11 here, while the screen is off, keeps the timeout from
                // marking the key 不正常 before onRestart records the success.
                handler.removeMessages(11);
                isTrue = true;
                bater = -1;
            }
        }
    };

    /**
     * Runs when the activity restarts after being stopped, as when the screen comes back on or the
     * user returns from the dialer. After a screen-off during the power check, the key is recorded
     * 正常 and the receiver removed. After the call check, the call result dialog opens. Each flag
     * is cleared so it acts once.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isTrue) {
            mTv_electric.setText("正常");
            dialogs.dismiss();
            testPhone();
            isTrue = false;
            unregisterReceiver(mBatInfoReceiver);
        }
        if (isCall) {
            onShowPhone();
            isCall = false;
        }
    }

    /**
     * Stops proximity readings whenever the screen is paused; onResume registers them again while
     * the sensor step is unfinished.
     */
    @Override
    protected void onPause() {
        if (sensorManager != null) {

            Log.e("tag", "=======onPause");
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Re-registers only during the sensor step (index 23) and before the run is complete.
        // sensorManager stays null until the sensor step has started.
        if (mRoundProgressBar.getProgress() != 100 && index == 23) {
            if (sensorManager != null) {
                try {
                    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    if (sensor != null) {
                        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                    }
                } catch (Exception ex) {
                }
            }
        }
        super.onResume();
    }

    private SensorManager sensorManager;
    private int sensor;

    /**
     * Handles proximity readings during the last step. A reading of 3 or less counts as near:
     * while the wake lock is free, it records the sensor 正常, stops countdown 13, takes the wake
     * lock and completes the run. A far reading releases the wake lock.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_PROXIMITY:
                System.out.println("====values[0]=====" + values[0]);
                // values[0] is the distance in centimetres: a reading of 0 or 3 counts as near, 5
                // as far.
                if (values[0] <= 3) {
                    // The wake lock doubles as a guard. While it is held, further near readings
                    // change nothing, so the completion runs once per near period.
                    if (!localWakeLock.isHeld()) {
                        mTv_distance.setText("正常");
                        dialog2.dismiss();
                        handler.removeMessages(13);
                        sensor = -1;
                        localWakeLock.acquire();
                        mRoundProgressBar.setProgress(100);//完成进度条进度
                        mTv_detection1.setText(100 + "%");
                        mIvPg.clearAnimation();//清除动画
                        mTvDetection.setText("检测完成");
                        mTvDetectionState.setText("检测完成");//文本描述
                        mTvCancelOrNext.setText("下一步");//取消的文本设置为----下一步
                    }

                } else {
                    System.out.println("hands moved");
                    if (localWakeLock.isHeld()) {
                        localWakeLock.release();
                    } else {
                        // Releasing a reference-counted lock that is not held throws an
                        // under-locked exception; switching to non-counted first makes this
                        // release return without one.
                        localWakeLock.setReferenceCounted(false);
                        localWakeLock.release();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Shown when camera permission is missing at the front camera step. Yes or the end of
     * countdown 0 records the front camera 不正常 and advances. The countdown text is on the Yes
     * button.
     */
    private void showjurDialog() {
        jurDialog = new JurDialog(this);
        jurDialog.setYesOnclickListener("确定", new JurDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(0);
                jurDialog.dismiss();
                mTvFrontResult.setText("不正常");
                front = -1;
                testPhone();
            }
        });
        jurDialog.show();
        bt_jur = jurDialog.yes;
        handler.sendEmptyMessage(0);
        front = 20;
    }

    /**
     * Same pattern for the back camera, with countdown 1.
     */
    private void showBackjurDialog() {
        jurDialog1 = new JurDialog(this);
        jurDialog1.setYesOnclickListener("确定", new JurDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(1);
                back = -1;
                jurDialog1.dismiss();
                mTvBackResult.setText("不正常");
                testPhone();
            }
        });
        jurDialog1.show();
        bt_jur1 = jurDialog1.yes;
        handler.sendEmptyMessage(1);
        back = 20;
    }

    /**
     * Same pattern for the flashlight, with countdown 2.
     */
    private void showFalshjurDialog() {
        jurDialog2 = new JurDialog(this);
        jurDialog2.setYesOnclickListener("确定", new JurDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(2);
                falsh = -1;
                jurDialog2.dismiss();
                mTvFlashlightResult.setText("不正常");
                testPhone();
            }
        });
        jurDialog2.show();
        bt_jur2 = jurDialog2.yes;
        handler.sendEmptyMessage(2);
        falsh = 20;
    }

    /**
     * Same pattern for the microphone permission, with countdown 4.
     */
    private void showMicjurDialog() {
        micDialog = new MicDialog(this);
        micDialog.setYesOnclickListener("确定", new MicDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(4);
                mic = -1;
                micDialog.dismiss();
                mTvMicResult.setText("不正常");
                testPhone();
            }
        });
        micDialog.show();
        bt_mic = micDialog.yes;
        handler.sendEmptyMessage(4);
        mic = 20;
    }

    /**
     * Yes runs the GPS test again, so a passing retest records 正常. Countdown 14 records 不正常 if the
     * user does not answer.
     */
    private void showGPSDialog() {
        gpsDialog = new GPSDialog(this);
        gpsDialog.setYesOnclickListener("确定", new GPSDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(14);
                GPS = -1;
                if (TestUtils.testGPS()) {
                    mTvGpsResult.setText("正常");
                } else {
                    mTvGpsResult.setText("不正常");
                }
                testPhone();
                gpsDialog.dismiss();
            }
        });
        gpsDialog.show();
        bt_yes = gpsDialog.yes;
        GPS = 20;
        handler.sendEmptyMessage(14);
    }

    /**
     * Same retest pattern for Bluetooth, with countdown 15.
     */
    private void showBluetoothDialog() {
        mBltDialog = new BltDialog(this);
        mBltDialog.setYesOnclickListener("确定", new BltDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(15);
                blueTooth = -1;
                if (TestUtils.testBluetooth()) {
                    mTvBluetoothResult.setText("正常");
                } else {
                    mTvBluetoothResult.setText("不正常");
                }
                testPhone();
                mBltDialog.dismiss();
            }
        });
        mBltDialog.show();
        bt_blue = mBltDialog.yes;
        blueTooth = 20;
        handler.sendEmptyMessage(15);
    }

    /**
     * Same retest pattern for Wi-Fi, with countdown 16.
     */
    private void showWifiDialog() {
        wifiDialog = new WifiDialog(this);
        wifiDialog.setYesOnclickListener("确定", new WifiDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                handler.removeMessages(16);
                wifi = -1;
                if (TestUtils.testWIFI()) {
                    mTvWifiResult.setText("正常");
                } else {
                    mTvWifiResult.setText("不正常");
                }
                testPhone();
                wifiDialog.dismiss();
            }
        });
        wifiDialog.show();
        bt_Wifi = wifiDialog.yes;
        wifi = 20;
        handler.sendEmptyMessage(16);
    }

    /**
     * front is the countdown of the front camera permission dialog. sign and extra hold the data
     * values returned by the back and front camera screens, with -1 as failure. measuredHeight is
     * the row height used for scrolling.
     */
    private int front;
    private int sign;
    private int extra;
    private int measuredHeight;
    /**
     * Buttons taken from the dialogs right after show. The countdown ticks write to them, so each
     * must be set before its message is first handled.
     */
    Button bt_blue;
    Button bt_Wifi;
    Button bt_fing;
    Button bt_jur;
    Button bt_jur1;
    Button bt_jur2;
    Button bt_mic;
    Button bt_yes;

    /**
     * Runs every countdown, one message code per check: 0 front permission, 1 back permission, 2
     * flashlight, 3 speaker, 4 microphone, 5 and 6 the two fingerprint scans, 7 call, 8 display, 9
     * and 10 volume keys, 11 power key, 12 charging, 13 proximity, 14 GPS, 15 Bluetooth, 16 Wi-Fi,
     * 17 and 18 the fingerprint settings prompts. Each tick shows the seconds left and sends
     * itself again a second later; at zero it closes the dialog, writes the failure text and calls
     * testPhone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An exception in a tick is only printed, and that countdown then stops because it is
            // not sent again.
            try {
                switch (msg.what) {

                    case 0:
                        if (front == 0) {
                            jurDialog.dismiss();
                            mTvFrontResult.setText("不正常");
                            testPhone();
                        } else {
                            // The seconds left are written on the dialog's Yes button, for example
                            // 确定(20s) on the first tick.
                            bt_jur.setText("确定(" + front + "s)");
                            front--;
                            sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                    case 1:
                        if (back == 0) {
                            jurDialog1.dismiss();
                            mTvBackResult.setText("不正常");
                            testPhone();
                        } else {
                            bt_jur1.setText("确定(" + back + "s)");
                            back--;
                            sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    case 2:
                        if (falsh == 0) {
                            jurDialog2.dismiss();
                            mTvFlashlightResult.setText("不正常");
                            testPhone();
                        } else {
                            bt_jur2.setText("确定(" + falsh + "s)");
                            falsh--;
                            sendEmptyMessageDelayed(2, 1000);
                        }
                        break;
                    case 3:
                        if (speak == 0) {
                            mSpeakerDialog.dismiss();
                            mTvLoudspeakerResult.setText("不正常");
                            testPhone();
                        } else {
                            bt_sound.setText("听不到声音(" + speak + "s)");
                            speak--;
                            sendEmptyMessageDelayed(3, 1000);
                        }
                        break;
                    case 4:
                        if (mic == 0) {
                            micDialog.dismiss();
                            mTvMicResult.setText("不正常");
                            testPhone();
                        } else {
                            bt_mic.setText("确定(" + mic + "s)");
                            mic--;
                            sendEmptyMessageDelayed(4, 1000);
                        }
                        break;

                    case 5:
                        if (finger == 0) {
                            dialog.dismiss();
                            mTv_ce.setText("不正常");
                            FingerprintUtil.cancel();
                            testPhone();
                        } else {
                            tv_time.setText("(" + finger + "s)");
                            finger--;
                            sendEmptyMessageDelayed(5, 1000);
                        }
                        break;
                    case 6:
                        if (finger == 0) {
                            dialogfing.dismiss();
                            mTv_ce.setText("不正常");
                            mFingerprintCore.onDestroy();
                            testPhone();
                        } else {
                            tv_time.setText("(" + finger + "s)");
                            finger--;
                            sendEmptyMessageDelayed(6, 1000);
                        }
                        break;
                    case 7:
                        if (phone == 0) {
                            dialogPhone.dismiss();
                            mTv_phone.setText("不正常");
                            testPhone();
                        } else {
                            tv_phone.setText("(" + phone + "s)");
                            phone--;
                            sendEmptyMessageDelayed(7, 1000);
                        }
                        break;
                    case 8:
                        if (display == 0) {
                            dialog21.dismiss();
                            // A display check left unanswered is recorded as 有亮点坏点, one of the
                            // four display choices, so onClick maps it to that choice's id.
                            mTv_disPlay.setText("有亮点坏点");
                            testPhone();
                        } else {
                            tv_pin.setText("(" + display + "s)");
                            display--;
                            sendEmptyMessageDelayed(8, 1000);
                        }
                        break;
                    case 9:
                        if (volumeUp == 0) {
                            mTv_sound_up.setText("不正常");
                            dialogs1.dismiss();
                            testPhone();
                        } else {
                            tv_up.setText("(" + volumeUp + "s)");
                            volumeUp--;
                            sendEmptyMessageDelayed(9, 1000);
                        }

                        break;

                    case 10:

                        if (volumedown == 0) {
                            mTv_sound_down.setText("不正常");
                            dialogsdown.dismiss();
                            testPhone();
                        } else {
                            tv_down.setText("(" + volumedown + "s)");
                            volumedown--;
                            sendEmptyMessageDelayed(10, 1000);
                        }
                        break;
                    case 11:
                        if (bater == 0) {
                            mTv_electric.setText("不正常");
                            dialogs.dismiss();
                            testPhone();
                            // The timeout also unregisters the screen-off receiver and clears
                            // isTrue, so onRestart will not record the key afterwards.
                            isTrue = false;
                            unregisterReceiver(mBatInfoReceiver);
                        } else {

                            tv_dianyaun.setText("(" + bater + "s)");
                            bater--;
                            sendEmptyMessageDelayed(11, 1000);
                        }
                        break;
                    case 12:
                        if (energy == 0) {

                            // The battery receiver is registered only after the button tap and
                            // removes itself on its first delivery, so the timeout has no receiver
                            // to remove.
                            mTv_Charge.setText("不正常");
                            dialog1.dismiss();
                            testPhone();
                        } else {
                            bt_cha.setText("确定(" + energy + "s)");
                            energy--;
                            sendEmptyMessageDelayed(12, 1000);
                        }
                        break;
                    case 13:
                        // The sensor timeout ends the run the same way a near reading does, but
                        // with the row 不正常, and it makes no testPhone call because this is the
                        // last step.
                        if (sensor == 0) {
                            mTv_distance.setText("不正常");
                            dialog2.dismiss();
                            handler.removeMessages(13);
                            mRoundProgressBar.setProgress(100);//完成进度条进度
                            mTv_detection1.setText(100 + "%");
                            mIvPg.clearAnimation();//清除动画
                            mTvDetection.setText("检测完成");
                            mTvDetectionState.setText("检测完成");//文本描述
                            mTvCancelOrNext.setText("下一步");//取消的文本设置为----下一步
                        } else {
                            tv_distance.setText("(" + sensor + "s)");
                            sensor--;
                            sendEmptyMessageDelayed(13, 1000);
                        }
                        break;

                    case 14:
                        if (GPS == 0) {
                            mTvGpsResult.setText("不正常");
                            gpsDialog.dismiss();
                            testPhone();
                        } else {
                            bt_yes.setText("确定(" + GPS + "s)");
                            GPS--;
                            sendEmptyMessageDelayed(14, 1000);
                        }
                        break;
                    case 15:
                        if (blueTooth == 0) {
                            mTvBluetoothResult.setText("不正常");
                            mBltDialog.dismiss();
                            testPhone();
                        } else {
                            bt_blue.setText("确定(" + blueTooth + "s)");
                            blueTooth--;
                            sendEmptyMessageDelayed(15, 1000);
                        }
                        break;
                    case 16:
                        if (wifi == 0) {
                            mTvWifiResult.setText("不正常");
                            wifiDialog.dismiss();
                            testPhone();
                        } else {
                            bt_Wifi.setText("确定(" + wifi + "s)");
                            wifi--;
                            sendEmptyMessageDelayed(16, 1000);
                        }
                        break;
                    case 17:
                        if (isFinger == 0) {
                            mTv_ce.setText("不正常");
                            fingerDialog.dismiss();
                            testPhone();
                        } else {
                            bt_fing.setText("取消(" + isFinger + "s)");
                            isFinger--;
                            sendEmptyMessageDelayed(17, 1000);
                        }
                        break;
                    case 18:
                        if (isFinger == 0) {
                            mTv_ce.setText("不正常");
                            fingerPrDialog.dismiss();
                            testPhone();
                        } else {
                            bt_finPrNo.setText("取消(" + isFinger + "s)");
                            isFinger--;
                            sendEmptyMessageDelayed(18, 1000);
                        }
                        break;
                    default:
                        break;

                }

            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    };
    /**
     * Created in onCreate; testCamera and testCamera1 use it to decide whether the permission
     * screen is needed.
     */
    private PermissionsChecker mPermissionsChecker;
}
