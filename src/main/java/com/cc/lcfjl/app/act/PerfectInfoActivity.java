/*
 * Collects a profile image, a second image and three text fields, then sends them to the server.
 * Tapping either image row sets isPhoto to pick the slot, then opens Picpopw, whose buttons launch
 * the camera (request 3, writing to tempFile in PHOTO_DIR) or the gallery (request 1).
 * onActivityResult stores the returned file in file1 or file2 according to isPhoto. The confirm
 * button needs both files, then starts two uploads and the profile update. tempFile and isPhoto
 * are saved in the instance state so a camera result still lands after the activity is recreated.
 */
package com.cc.lcfjl.app.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.UserInfo;
import com.cc.lcfjl.app.httputil.CommonUtil;
import com.cc.lcfjl.app.util.BitmapUtil;
import com.cc.lcfjl.app.view.Picpopw;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PerfectInfoActivity extends BaseTitleActivity{

    /**
     * Shared directory on external storage for camera captures; both picker buttons create it on
     * demand before launching their intent.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/cc_photo");
    private RelativeLayout rl_pic,rl_jiazhao;
    private EditText et_user_name,et_name,et_id;
    private Button bt_ok;
    private Picpopw picPow;
    /**
     * Target the camera writes into; it must survive until onActivityResult, which is why it is
     * saved in the instance state.
     */
    private File tempFile;
    private String name;
    private Uri tempuri;
    private File file1,file2;
    private String fileName1,fileName2;
    /**
     * Which slot the next returned image fills: 1 for file1, 2 for file2. While it is still 0 a
     * returned image is dropped.
     */
    private int isPhoto = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_perfectinfo);
        init();
        // A camera capture may outlive this instance; the next one takes it for the same row.
        if (savedInstanceState != null) {
            // getInt returns 0 if the key is missing, which leaves results ignored rather than put
            // in the wrong slot.
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
            isPhoto = savedInstanceState.getInt("isPhoto");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
        outState.putInt("isPhoto", isPhoto);
    }

    private void init(){
        setTitleText("完善信息");
        rl_pic = (RelativeLayout)findViewById(R.id.rl_pic);
        rl_jiazhao = (RelativeLayout)findViewById(R.id.rl_jiazhao);
        et_user_name = (EditText)findViewById(R.id.et_user_name);
        bt_ok = (Button)findViewById(R.id.bt_ok);
        et_name = (EditText)findViewById(R.id.et_name);
        et_id = (EditText)findViewById(R.id.et_id);
        rl_pic.setOnClickListener(click);
        rl_jiazhao.setOnClickListener(click);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both images are checked before any request starts, file1 first, so only one
                // toast shows per tap.
                if(file1==null){
                    showToast("请上传照片");
                }else if(file2==null){
                    showToast("请上传驾照");
                }else{
                    try {
                        // uploadImg only queues an asynchronous UserDao call and returns, so both
                        // uploads and updateUserInfo are all in flight together and the profile
                        // update does not wait for them. If RequestParams.put cannot open a file,
                        // the exception is only logged and the calls after it are skipped.
                        uploadImg(1,fileName1,file1);
                        uploadImg(2,fileName2,file2);
                        updateUserInfo();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Builds a multipart request: the logged-in user's id, type as text ("1" or "2"), the file
     * name and the file itself. LoginManager must already hold a user, or getId fails here.
     */
    private void uploadImg(int type,String fileName,File file) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        params.put("userId",LoginManager.getInstance().getUserInfo().getId());
        params.put("type",""+type);
        params.put("fileName",fileName);
        params.put("attachFile",file);
        // The loading indicator is cleared by either callback; each request shows and cancels its
        // own.
        showLoading();
        UserDao.updateImg(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> rs) {
                showToast(rs.getMsg());
                cancelLoading();
            }
            @Override
            public void onSuccess(Result<String> rs) {
                cancelLoading();
            }
        });
    }

    private void updateUserInfo(){
        UserInfo userInfo = new UserInfo();
        // Trimmed text is checked in order name, user name, ID number, and the first empty one
        // gets a toast. The values actually sent are the untrimmed text.
        if(TextUtils.isEmpty(et_name.getText().toString().trim())){
            showToast("请输入姓名");
        }else if(TextUtils.isEmpty(et_user_name.getText().toString().trim())){
            showToast("请输入用户名");
        }else if(TextUtils.isEmpty(et_id.getText().toString().trim())){
            showToast("请输入身份证号");
        }else{
            userInfo.setId(LoginManager.getInstance().getUserInfo().getId());
            userInfo.setName(et_name.getText().toString());
            userInfo.setUserName(et_user_name.getText().toString());
            userInfo.setCard(et_id.getText().toString());
            // The whole UserInfo is serialized with fastjson and sent as a single "json" form
            // field. Fields left unset stay at their defaults.
            String json = JSON.toJSONString(userInfo);
            RequestParams res = new RequestParams();
            res.put("json",json);
            showLoading();
            UserDao.updateUserInfo(res, new UIHandler<String>() {
                @Override
                public void onError(Result<String> rs) {
                    showToast(rs.getMsg());
                    cancelLoading();
                }
                @Override
                public void onSuccess(Result<String> rs) {
                    cancelLoading();
                    showToast(rs.getMsg());
                }
            });
        }
    }

    /*点击事件监听*/
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The two rows differ only in the isPhoto value they set before showing the same
            // popup.
            switch (v.getId()) {
                case R.id.rl_pic:
                    isPhoto = 1;
                    picPow = new Picpopw(PerfectInfoActivity.this, itemsOnClick);
                    picPow.showAtLocation(PerfectInfoActivity.this.getWindow().getDecorView(), Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.id.rl_jiazhao:
                    isPhoto = 2;
                    picPow = new Picpopw(PerfectInfoActivity.this, itemsOnClick);
                    picPow.showAtLocation(PerfectInfoActivity.this.getWindow().getDecorView(), Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /*为弹出窗口popupWindow实现监听类*/
    private View.OnClickListener itemsOnClick  = new View.OnClickListener() {
        @SuppressLint("SimpleDateFormat")
        public void onClick(View v) {
            // The popup is closed before any action, so the picker intent opens over the plain
            // screen.
            picPow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                    }
                    // The pattern avoids colons, giving names like "yyyy-MM-dd HH-mm-ss.jpg". Two
                    // captures in the same second get the same name and the second overwrites the
                    // first.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                    name = sdf.format(new Date())+".jpg";
                    tempFile = new File(PHOTO_DIR, name);
                    tempuri = Uri.fromFile(tempFile);
                    // With EXTRA_OUTPUT the camera writes the full image to tempuri and may return
                    // no data, so the result is read from tempFile instead of the intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri);
                    //这样就将文件的存储方式和uri指定到了Camera应用中
                    startActivityForResult(intent, 3);
                    break;
                case R.id.btn_pick_photo:

                    if (!PHOTO_DIR.exists()) {
                        PHOTO_DIR.mkdirs();// 创建照片的存储目录
                    }
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                    // Limits the gallery pick to images; the chosen item's content URI comes back
                    // in the result's data.
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, 1);
                    break;
                case R.id.btn_quxiao:
                    picPow.dismiss();
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave file1 and file2 unchanged.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1:
                    // 如果是直接从相册获取
                    Uri uri = data.getData();
                    // BitmapUtil.getPath turns the content URI into a file path; the upload name
                    // is that path's last segment.
                    String path = BitmapUtil.getPath(this, uri);
                    if(isPhoto == 1){
                        file1 = new File(path);
                        this.fileName1 = file1.getName();
                    }else if(isPhoto == 2){
                        file2 = new File(path);
                        this.fileName2 = file2.getName();
                    }
                    break;

                case 3:
                    // 如果是调用相机拍照时

                    setPicToView(data);
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Points the slot chosen by isPhoto at the capture file and uses its timestamp name as the
     * upload name.
     */
    private void setPicToView(Intent picdata) {
        if(isPhoto == 1){
            fileName1 = tempFile.getName();
            file1 = tempFile;
        }else if(isPhoto == 2){
            fileName2 = tempFile.getName();
            file2 = tempFile;
        }
    }

    /**
     *
     * @return 用当前时间给取得的图片命名
     */
     private String getPhotoFileName() {
     // Builds a name from CommonUtil.getFormatDate of the current time plus ".jpg".
     Date date = new Date(System.currentTimeMillis());
     return CommonUtil.getFormatDate(date) + ".jpg";
     }
}
