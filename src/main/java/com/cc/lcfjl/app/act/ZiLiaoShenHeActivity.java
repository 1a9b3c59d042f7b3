/*
 * Collects a coach's identity details and verification pictures and submits them for review.
 * Tapping a picture row records an upload type in coachType and the target ImageView in
 * iv_current, then opens a Picpopw whose buttons start either the camera (request 3, writing to
 * filePath) or the gallery picker (request 1). onActivityResult uploads the returned file through
 * uploadImg, which on success stores the server's value in files under that type and shows a
 * scaled preview. submit checks name and ID number, then sends the form with the stored values for
 * types 1 to 5. coachType, iv_current, filePath and files link these steps and are carried across
 * recreation in the instance state bundle.
 */
package com.cc.lcfjl.app.act;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.util.BitmapUtil;
import com.cc.lcfjl.app.view.Picpopw;
import com.loopj.android.http.RequestParams;
import com.rennevan.applib.http.HttpHelper;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ZiLiaoShenHeActivity extends BaseTitleActivity {
	private EditText et_name = null;
	private EditText et_card = null;
	private EditText et_address = null;
	private LinearLayout ll_peilian_tab = null;
	private LinearLayout ll_peilian_content = null;
	private LinearLayout ll_jiaoxiao_tab = null;
	private LinearLayout ll_jiaxiao_content = null;
	
	private RelativeLayout rl_jiazhao = null;
	private RelativeLayout rl_zhaopian = null;
	private RelativeLayout rl_xingchezheng = null;
	private RelativeLayout rl_zhaopian_benren_che = null;
	private RelativeLayout rl_jiaolianzheng = null;
	private RelativeLayout rl_jiaxiao = null;
	private RelativeLayout rl_zhaopian_benren_zheng = null;
	
	private ImageView iv_jiazhao = null;
	private ImageView iv_zhaopian = null;
	private ImageView iv_xingchezheng = null;
	private ImageView iv_zhaopian_benren_che = null;
	private ImageView iv_jiaolianzheng = null;
	private ImageView iv_jiaxiao = null;
	private ImageView iv_zhaopian_benren_zheng = null;
	private ImageView iv_peilian = null;
	private ImageView iv_jiaolian = null;
	private Button btn_confirm = null;
	
	
	/**
	 * The ImageView that the next successful upload fills; a row click sets it before the picker
	 * opens.
	 */
	private ImageView iv_current = null;
	/**
	 * Upload type (1 to 7, as set in mClick) mapped to the value the server returned for that
	 * picture; a repeat upload of the same type overwrites the earlier value.
	 */
	private Map<Integer, String> files = new HashMap<Integer, String>();
	/** 保存数据的文件夹 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/cc_photo");
	/**
	 * Full path of the pending camera output file, set just before the capture starts and read
	 * when request 3 returns.
	 */
	private String filePath = null;
	/**
	 * Upload type for the next picture; starts at 1, and the jiaxiao tab also sets it to 2.
	 */
	private int coachType = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_shenhe);
		init();
		// A camera capture may outlive this instance; the next one uploads it with the same row.
		if (savedInstanceState != null) {
			filePath = savedInstanceState.getString("filePath");
			coachType = savedInstanceState.getInt("coachType");
			// Must follow init, because findViewById resolves ids only after setContentLayout has
			// inflated the layout; a saved View.NO_ID gives back null.
			iv_current = (ImageView) findViewById(savedInstanceState.getInt("iv_current"));
			// Replaces the empty map made at field initialisation, so uploads finished before
			// recreation still reach submit.
			files = (Map<Integer, String>) savedInstanceState.getSerializable("files");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePath);
		outState.putInt("coachType", coachType);
		// The view itself cannot go in a Bundle, so its id is stored; NO_ID marks that no row was
		// chosen yet.
		outState.putInt("iv_current", iv_current == null ? View.NO_ID : iv_current.getId());
		// The cast is needed because putSerializable takes a Serializable and Map is not one; the
		// field is only ever a HashMap here.
		outState.putSerializable("files", (HashMap<Integer, String>) files);
	}

	/**
	 * Looks up the views and sends every picture row, both tabs and the confirm button to the
	 * single mClick listener.
	 */
	private void init() {
		setTitleText("资料审核");
		iv_jiazhao = (ImageView) findViewById(R.id.iv_jiazhao);
		iv_zhaopian = (ImageView) findViewById(R.id.iv_zhaopian);
		iv_xingchezheng = (ImageView) findViewById(R.id.iv_xingchezheng);
		iv_zhaopian_benren_che = (ImageView) findViewById(R.id.iv_zhaopian_benren_che);
		iv_jiaolianzheng = (ImageView) findViewById(R.id.iv_jiaolianzheng);
		iv_jiaxiao = (ImageView) findViewById(R.id.iv_jiaxiao);
		iv_zhaopian_benren_zheng = (ImageView) findViewById(R.id.iv_zhaopian_benren_zheng);
		iv_peilian = (ImageView) findViewById(R.id.iv_peilian);
		iv_jiaolian = (ImageView) findViewById(R.id.iv_jiaolian);
		
		rl_jiazhao = (RelativeLayout) findViewById(R.id.rl_jiazhao);
		rl_zhaopian = (RelativeLayout) findViewById(R.id.rl_zhaopian);
		rl_xingchezheng = (RelativeLayout) findViewById(R.id.rl_xingchezheng);
		rl_zhaopian_benren_che = (RelativeLayout) findViewById(R.id.rl_zhaopian_benren_che);
		rl_jiaolianzheng = (RelativeLayout) findViewById(R.id.rl_jiaolianzheng);
		rl_jiaxiao = (RelativeLayout) findViewById(R.id.rl_jiaxiao);
		rl_zhaopian_benren_zheng = (RelativeLayout) findViewById(R.id.rl_zhaopian_benren_zheng);
		rl_jiazhao.setOnClickListener(mClick);
		rl_zhaopian.setOnClickListener(mClick);
		rl_xingchezheng.setOnClickListener(mClick);
		rl_zhaopian_benren_che.setOnClickListener(mClick);
		rl_jiaolianzheng.setOnClickListener(mClick);
		rl_jiaxiao.setOnClickListener(mClick);
		rl_zhaopian_benren_zheng.setOnClickListener(mClick);
		
		ll_peilian_tab = (LinearLayout) findViewById(R.id.ll_peilian_tab);
		ll_peilian_content = (LinearLayout) findViewById(R.id.ll_peilian_content);
		ll_jiaoxiao_tab = (LinearLayout) findViewById(R.id.ll_jiaoxiao_tab);
		ll_jiaxiao_content = (LinearLayout) findViewById(R.id.ll_jiaxiao_content);
		ll_jiaoxiao_tab.setOnClickListener(mClick);
		ll_peilian_tab.setOnClickListener(mClick);
		
		et_name = (EditText) findViewById(R.id.et_name);
		et_card = (EditText) findViewById(R.id.et_card);
		et_address = (EditText) findViewById(R.id.et_address);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(mClick);
	}

	/**
	 * Dispatches on the clicked view's id. Each picture row sets its upload type (jiazhao 2,
	 * zhaopian 1, xingchezheng 3, zhaopian_benren_che 4, jiaolianzheng 5, jiaxiao 6,
	 * zhaopian_benren_zheng 7), remembers its ImageView and shows a fresh Picpopw at the bottom of
	 * the window.
	 */
	private View.OnClickListener mClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_confirm:
				submit();
				break;
			case R.id.rl_jiazhao:
				coachType = 2;
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_jiazhao;
				break;
			case R.id.rl_zhaopian:
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_zhaopian;
				coachType = 1;
				break;
			case R.id.rl_xingchezheng:
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_xingchezheng;
				coachType = 3;
				break;
			case R.id.rl_zhaopian_benren_che:
				coachType = 4;
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_zhaopian_benren_che;
				break;
			// The two tabs show one content panel and hide the other, swapping the arrow icons;
			// submit later reads which panel is visible.
			case R.id.ll_peilian_tab:
				ll_peilian_content.setVisibility(View.VISIBLE);
				ll_jiaxiao_content.setVisibility(View.GONE);
				iv_peilian.setImageResource(R.drawable.icon_arrow_explain_up_h);
				iv_jiaolian.setImageResource(R.drawable.icon_arrow_explain_down_n);
				break;
			case R.id.ll_jiaoxiao_tab:
				// Also sets the upload type to 2, the same type as the jiazhao row; the peilian
				// tab leaves the type unchanged.
				coachType = 2;
				ll_peilian_content.setVisibility(View.GONE);
				ll_jiaxiao_content.setVisibility(View.VISIBLE);
				iv_peilian.setImageResource(R.drawable.icon_arrow_explain_down_n);
				iv_jiaolian.setImageResource(R.drawable.icon_arrow_explain_up_h);
				break;
			case R.id.rl_jiaolianzheng:
				coachType = 5;
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_jiaolianzheng;
				break;
			case R.id.rl_jiaxiao:
				coachType = 6;
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_jiaxiao;
				break;
			case R.id.rl_zhaopian_benren_zheng:
				coachType = 7;
				picPow = new Picpopw(ZiLiaoShenHeActivity.this, itemsOnClick);
				picPow.showAtLocation(ZiLiaoShenHeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				iv_current = iv_zhaopian_benren_zheng;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * The popup last opened by a row click; itemsOnClick dismisses it, so a row must have created
	 * it before any popup button fires.
	 */
	private Picpopw picPow;

	/**
	 * Handles the pickers started in itemsOnClick: request 1 is the gallery, 3 the camera. Any
	 * result other than RESULT_OK, such as a cancel, is ignored and leaves files and the previews
	 * unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				Uri uri = data.getData();
				// BitmapUtil.getPath turns the gallery's content Uri into a file path so the file
				// can be uploaded.
				String path = BitmapUtil.getPath(this, uri);
				
				try {
					// RequestParams.put throws FileNotFoundException for a missing file before
					// showLoading runs, so a failed put only prints the trace and leaves no
					// loading indicator open.
					uploadImg(coachType, new File(path));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					// The camera wrote to the file passed as EXTRA_OUTPUT, so the returned Intent
					// is not read here.
					uploadImg(coachType, new File(filePath));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only name and ID number are required, checked after trimming, so "  " is rejected; the
	 * values sent are the untrimmed text.
	 */
	private void submit(){
		if(TextUtils.isEmpty(et_name.getText().toString().trim())){
			showToast("请输入姓名");
			return;
		}
		if(TextUtils.isEmpty(et_card.getText().toString().trim())){
			showToast("请输入身份证号");
			return;
		}
		Map<String, String> mp = new HashMap<String, String>();
		mp.put("userId", LoginManager.getInstance().getUserInfo().getId() + "");
		mp.put("name", et_name.getText().toString());
		mp.put("cardNo", et_card.getText().toString());
		// The region ids are always sent as "-1", and vehicleBrand as "c1".
		mp.put("shenId", "-1");
		mp.put("shiId", "-1");
		mp.put("xianId", "-1");
		mp.put("addr", et_address.getText().toString());
		// The coach kind follows the open tab: 1 peilian, 2 jiaxiao.
		mp.put("coachType", ll_jiaxiao_content.getVisibility() == View.VISIBLE ? "2" : "1");
		// Any of the files is null, and left out, when that picture has not been uploaded yet.
		mp.put("headerPic", files.get(1));
		mp.put("driverPic", files.get(2));
		mp.put("vehicleBrand", "c1");
		mp.put("drvingPic", files.get(3));
		mp.put("sparringPic", files.get(4));
		mp.put("coachCardPic", files.get(5));
		// Both callbacks close the indicator opened here, on error and on success.
		showLoading();
		RequestParams res = HttpHelper.getRequestParams(mp);
		UserDao.submitCoach(res, new UIHandler<String>() {
			@Override
			public void onError(Result<String> rs) {
				showToast(rs.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> rs) {
				cancelLoading();
				// The activity finishes only when the message shown on success is cancelled, not
				// as soon as the response arrives.
				showToast(rs.getMsg(), new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						ZiLiaoShenHeActivity.this.finish();
					}
				});
			}
		});
	}
	/**
	 * Sends one picture as a file upload together with the user id, the type and the file name.
	 * type and file are final because the callbacks use them after this method has returned.
	 */
	private void uploadImg(final int type, final File file) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("userId", LoginManager.getInstance().getUserInfo().getId() + "");
		params.put("type", type + "");
		params.put("fileName", file.getName());
		params.put("attachFile", file);
		Log.d("CCRequest", params.toString());
		showLoading();
		UserDao.updateImg(params, new UIHandler<String>() {
			@Override
			public void onError(Result<String> rs) {
				showToast(rs.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> rs) {
				// iv_current is read when the response arrives, so the preview goes to whichever
				// row was tapped last, which must still be the row that started this upload.
				cancelLoading();
				// Stores the server's returned value under the upload type. submit sends types 1
				// to 5; the jiaxiao (6) and zhaopian_benren_zheng (7) pictures have no field there.
				files.put(type, rs.getData());
				// The preview is rescaled from the local file with 200 by 200, not taken from the
				// server's response.
				Bitmap bmp = BitmapUtil.scaleBitmap(file.getPath(), 200, 200);
				iv_current.setImageBitmap(bmp);
			}
		});
	}
	/**
	 * Handles the popup's buttons; the popup is dismissed first whichever button was pressed.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@SuppressLint("SimpleDateFormat")
		public void onClick(View v) {
			picPow.dismiss();
			switch (v.getId()) {
			case R.id.btn_quxiao:
				picPow.dismiss();
				break;
			case R.id.btn_take_photo:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String filePath = null;
				// The camera app is given a file in this folder, so the folder is created first if
				// it is absent.
				if (!PHOTO_DIR.exists()) {
					PHOTO_DIR.mkdirs();// 创建照片的存储目录
				}
				// Names the capture by the current time to the second, with hyphens in the time
				// part instead of colons; two captures in the same second get the same name.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
				filePath = sdf.format(new Date()) + ".jpg";
				File tempFile = new File(PHOTO_DIR, filePath);
				// The local filePath holds only the file name; the field gets the full path, which
				// onActivityResult and onSaveInstanceState read.
				ZiLiaoShenHeActivity.this.filePath = tempFile.getPath();
				Log.d("CCRequest", ZiLiaoShenHeActivity.this.filePath);
				Uri tempuri = Uri.fromFile(tempFile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri);// 这样就将文件的存储方式和uri指定到了Camera应用中
				// Request code 3 matches the camera case in onActivityResult.
				startActivityForResult(intent, 3);
				break;
			case R.id.btn_pick_photo:
				if (!PHOTO_DIR.exists()) {
					PHOTO_DIR.mkdirs();// 创建照片的存储目录
				}
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);

				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request code 1 matches the gallery case in onActivityResult.
				startActivityForResult(intent1, 1);

				break;
			default:
				break;
			}

		}
	};
}
