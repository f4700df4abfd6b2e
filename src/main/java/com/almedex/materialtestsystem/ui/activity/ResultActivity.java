/*
 * Shows the checked items of a device test and submits the chosen answers to the server, then
 * displays the code image that the server returns. onCreate binds the views, and getData reads the
 * serialized List<Type> from the launching intent and fills the summary text and the tag cloud;
 * the list adapter shows the same data. Tapping next either reopens the existing code dialog, or,
 * when the stored Success preference is "true", builds the request in getCode. netWork then posts
 * it, and on success it saves the returned URL and opens getImage. These steps share the data
 * list, the progress dialog and dialog1.
 */
package com.almedex.materialtestsystem.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.almedex.materialtestsystem.R;
import com.almedex.materialtestsystem.adapter.MessAdapter;
import com.almedex.materialtestsystem.bean.Mess;
import com.almedex.materialtestsystem.bean.Type;
import com.almedex.materialtestsystem.ui.dialog.ErrDialog;
import com.almedex.materialtestsystem.ui.dialog.NetDialog;
import com.almedex.materialtestsystem.util.FileUtils;
import com.almedex.materialtestsystem.util.Okhttputils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {
    @InjectView(R.id.iv_back)
    ImageView miv_back;
    @InjectView(R.id.tv_next)
    TextView mTv_next;
    @InjectView(R.id.list)
    ListView mListView;
    @InjectView(R.id.flowlayout)
    TagFlowLayout mFlow;
    @InjectView(R.id.tv_phone_Name)
    TextView mTv_phoneName;
    @InjectView(R.id.tv_memory1)
    TextView mTv_memory1;

    /**
     * Assigned from the intent extra "data" in getData. Everywhere in this class the first option
     * of each Type is taken as that item's answer.
     */
    private List<Type> data;

    private boolean isOK;
    private JSONArray jsonArray;
    private JSONObject object;
    private JSONObject object2;
    private String name;
    private String name1;
    /**
     * Progress dialog created in getCode just before netWork runs; netWork's callbacks dismiss it.
     */
    private ProgressDialog dialog;
    private String isTrue;
    private String jsonString;
    /**
     * Stays null until the first successful submission builds it in getImage. onClick tests it to
     * decide between reshowing the dialog and submitting again.
     */
    private AlertDialog dialog1;
    private NetDialog netDialog;
    private HashMap<String, String> map;
    private ImageView imageView;
    private ErrDialog errDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        iniView();
        getData();
        miv_back.setOnClickListener(this);
        mTv_next.setOnClickListener(this);
        // Must come after getData, because data is only assigned there.
        mListView.setAdapter(new MessAdapter(this, data));


    }

    private void getData() {
        mTv_phoneName.setText(FileUtils.readPreperence(ResultActivity.this,"mode"));
        final List<String> list = new ArrayList<>();
        // Requires the launching intent to carry a serializable "data" extra; the cast to
        // List<Type> is unchecked.
        data = (List<Type>) getIntent().getExtras().getSerializable("data");
        for (int i = 0; i < data.size(); i++) {
            // The titles 存储容量 and 内存 feed the summary line. If no entry has one of them, the
            // matching name stays null and the concatenation prints "null".
            if (data.get(i).getTitle().equals("存储容量")) {
                name = data.get(i).getOptionList().get(0).getName();
            } else if (data.get(i).getTitle().equals("内存")) {
                name1 = data.get(i).getOptionList().get(0).getName();
            }
            // Each tag string is title:name-status, e.g. "内存:4G-false". getView splits it on "-"
            // and shows split[0] as the label while testing split[1] as the flag.
            list.add(data.get(i).getTitle() + ":" + data.get(i).getOptionList().get(0).getName() + "-" + data.get(i).getOptionList().get(0).isStatus());
        }

        mTv_memory1.setText("手机容量:" + name + " 内存:" + name1);

        mFlow.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ResultActivity.this)
                        .inflate(R.layout.search_page_flowlayout,
                                mFlow, false);
                String[] split = s.split("-");
                tv.setText(split[0]);
                // Only failed items get the green text and the error background; passed items keep
                // the layout's default look.
                if (split[1].equals("false")) {
                    tv.setTextColor(Color.parseColor("#4BBE52"));
                    Drawable btnDrawable = getResources().getDrawable(R.drawable.btn_shape_error);
                    tv.setBackground(btnDrawable);
                }
                return tv;
            }
        });
    }

    private void iniView() {
        ButterKnife.inject(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:

                String success = FileUtils.readPreperence(ResultActivity.this, "Success");
                String url = FileUtils.readPreperence(ResultActivity.this, "url");
                // Once dialog1 exists, later taps reshow it and reload the stored URL into the
                // same ImageView at 150x150 instead of posting again.
                if (dialog1 != null) {
                    dialog1.show();
                    Glide.with(ResultActivity.this).load("http://app-server.example" + url).dontAnimate().placeholder(R.mipmap.normal)
                            .override(150,150).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } else {
                    // An empty Success preference makes the tap do nothing. Any value other than
                    // "true" shows the error dialog without contacting the server.
                    if (!TextUtils.isEmpty(success)) {
                        if (success.equals("true")) {
                        getCode();
                        } else {
                            showErrDialog();
                        }
                    }
                }

                break;

        }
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


    private void showErrDialog() {
        errDialog = new ErrDialog(this);
        errDialog.setYesOnclickListener("确定", new ErrDialog.OnYesOnclickListener() {
            @Override
            public void onYesClick() {
                errDialog.dismiss();
            }
        });
        errDialog.show();
    }

    private void getImage() {
        // show() runs before the findViewById calls because an AlertDialog's content views exist
        // only after it is shown.
        dialog1 = new AlertDialog.Builder(this, R.style.MyDialog).setView(R.layout.dialog_item2).show();
        imageView = (ImageView) dialog1.findViewById(R.id.iv_code);
        TextView tv_code = (TextView) dialog1.findViewById(R.id.tv_code);
        ImageView textView1 = (ImageView) dialog1.findViewById(R.id.tv_sure);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        String url = FileUtils.readPreperence(ResultActivity.this, "url");
        // An empty value or the literal "null", which optString returns for a JSON null, shows a
        // waiting message in place of the image text.
        if (TextUtils.isEmpty(url)||url.equals("null")) {
            tv_code.setText("二维码正在获取中");
        }
        Glide.with(ResultActivity.this).load("http://app-server.example"+url).dontAnimate().placeholder(R.mipmap.normal)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

    }

    private void getCode() {
        map = new HashMap<>();
        // The stored code is preferred; when it is empty, the stored mode string is sent as code
        // instead.
        String code = FileUtils.readPreperence(ResultActivity.this, "code");
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        } else {
            String mode = FileUtils.readPreperence(ResultActivity.this, "mode");
            map.put("code", mode);
        }
        List<Mess> list = new ArrayList<>();
        String ids = "";
        // Entries with id "435" are merged into one answer instead of one Mess each. For example,
        // option ids "7", "" and "9" build ids "7,9,", with the empty one skipped. Entries with an
        // empty id are dropped.
        for (int i = 0; i < data.size(); i++) {
            Mess mess = new Mess();
            String id = data.get(i).getId();
            if (!TextUtils.isEmpty(id)){
                if (id.equals("435")) {
                    String s = data.get(i).getOptionList().get(0).getId();
                    if (!TextUtils.isEmpty(s)){
                        ids = ids + s + ",";
                    }
                } else {
                    String item_id = data.get(i).getOptionList().get(0).getId();
                    mess.setItem(item_id);
                    mess.setId(id);
                    list.add(mess);
                }
            }
        }

        // Removes the trailing comma, so "7,9," becomes "7,9". The merged entry is appended after
        // all the other answers.
        if (!TextUtils.isEmpty(ids)&ids.length()!=0){
            ids = ids.substring(0, ids.length() - 1);
            Mess mess =new Mess();
            mess.setItem(ids);
            mess.setId("435");
            list.add(mess);
        }
        String s = changeArrayDateToJson(list);
        // The JSON is sent Base64-encoded. Base64.DEFAULT inserts line breaks into long output,
        // and those breaks are part of the posted value.
        String encodedString = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        System.out.println("===json======" + s);
        map.put("ids", encodedString);
        String imei = FileUtils.readPreperence(ResultActivity.this, "imei");
        // oldPhoneMEID is added only when an imei preference exists.
        if ( imei != null) {
            map.put("oldPhoneMEID", imei);
        }
        //显示数据提交进度框
        dialog = ProgressDialog.show(ResultActivity.this, null, "数据提交中...", true, false);
        // The progress dialog above is not cancelable (last argument false), so the screen stays
        // blocked until a callback dismisses it.
        netWork(map);
    }

    private void netWork(HashMap<String, String> map) {
        Okhttputils.postDownload("http://app-server.example/shop/goods/ajaxGetAssessmentPrice", null, map, new Okhttputils.MyCallback() {
            @Override
            public void doresult(final String result) {
                System.out.println("====result=====" + result);

                if (result != null) {
                    dialog.dismiss();
                    //JSON 解析
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String isTrue = jsonObject.optString("success");
                        // The URL is saved and the dialog opened only when success reads "true"
                        // and a body object is present.
                        if (!TextUtils.isEmpty(isTrue) && isTrue.equals("true")) {
                            JSONObject object = jsonObject.optJSONObject("body");
                            if (object != null) {
                                String url = object.optString("twoDimensionCodeUrl");
                                // Written before getImage runs because getImage reads the URL back
                                // from preferences rather than taking it as an argument.
                                FileUtils.writePreperence(ResultActivity.this,"url",url);
                                getImage();
                            }

                        } else {
                            showErrDialog();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An answer that is not JSON shows the same error dialog as a refusal.
                        showErrDialog();
                    }
                }

            }

            @Override
            public void errResult() {
                dialog.dismiss();
                showNetdialog();
            }




        }, ResultActivity.this);
    }


    int err=0;
    //将集合封装成json格式
    private String changeArrayDateToJson(List<Mess> list) {
        // Fresh objects on each call mean a second submission starts from an empty array instead
        // of appending to the first.
        jsonArray = null;
        object = null;

        jsonArray = new JSONArray();
        object = new JSONObject();
        //问题结果
        for (int i = 0; i < list.size(); i++) {
            object2 = new JSONObject();
            try {
                // Each Mess becomes one element, e.g. id "12", item "3" gives
                // {"problem_id":"12","choice_item":"3"}, and the result is a JSON array of these
                // elements.
                object2.put("problem_id", list.get(i).getId());
                object2.put("choice_item", list.get(i).getItem());
                jsonArray.put(object2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String string = jsonArray.toString();

        return string;

    }






}
