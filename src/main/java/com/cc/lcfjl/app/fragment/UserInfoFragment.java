/*
 * Shows and edits the logged-in coach's profile. Each delayed resume fetches details through
 * UserDao and fills the name, the phone and four pictures. Tapping the head-photo or licence row
 * records which picture to replace in iv_current and opens Picpopw. Its buttons start the camera
 * (request 3, writing to a timestamped file) or the gallery (request 1). onActivityResult decodes
 * the chosen file into iv_current and uploads it, and tempuri and the chosen row are carried
 * through saved state. The name row opens UserNameModifyFragment, and logout clears the login and
 * goes back once the toast is cancelled.
 */
package com.cc.lcfjl.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cc.lcfjl.app.R;
import com.cc.lcfjl.app.app.LoginManager;
import com.cc.lcfjl.app.dao.UserDao;
import com.cc.lcfjl.app.entity.Coach;
import com.cc.lcfjl.app.util.BitmapUtil;
import com.cc.lcfjl.app.util.ImageUtil;
import com.cc.lcfjl.app.view.Picpopw;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennevan.applib.http.Result;
import com.rennevan.applib.http.UIHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoFragment extends BaseTitleFragment implements View.OnClickListener {
	private View mLayout = null;

	private RelativeLayout rl_img_head = null;
	private RelativeLayout rl_real_name = null;
	private RelativeLayout rl_mobile = null;
	private RelativeLayout rl_jiazhao = null;
	
	private RelativeLayout rl_xingchezheng = null;
	private RelativeLayout rl_chexing = null;
	private RelativeLayout rl_jiaolianzheng = null;
	private RelativeLayout rl_xinxishangchuan = null;

	private ImageView iv_photo = null;
	private ImageView iv_jiazhao = null;
	private ImageView iv_xingchezheng = null;
	private ImageView iv_jiaolianzheng = null;
	private Button btn_login_out = null;
	
	private TextView tv_real_name = null;
	private TextView tv_mobile = null;

	private Picpopw picPow;

	/**
	 * Shared folder on external storage for camera output, created on demand before either choice.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/cc_photo");
	private File tempFile ;
	private Uri tempuri;
	private String name = null;
	
	/**
	 * The picture chosen by the last row tap; onActivityResult shows the result in it and derives
	 * the upload type from it.
	 */
	private ImageView iv_current=null;

	private Coach mAccount = null;
	//底部弹窗监听
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		@SuppressLint("SimpleDateFormat") 
		public void onClick(View v) {
			// The popup closes first whichever button was pressed.
			picPow.dismiss();
			switch (v.getId()) {
			case R.id.btn_quxiao:
				picPow.dismiss();
				break;
				//拍照
			case R.id.btn_take_photo:
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (!PHOTO_DIR.exists()) {
					PHOTO_DIR.mkdirs();// 创建照片的存储目录
				}
				// Names the file by time to the second; for example, a shot at 14:05:09 ends in
				// "14-05-09.jpg".
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");// 给新照的照片文件命名
				name = sdf.format(new Date()) + ".jpg";
				tempFile = new File(PHOTO_DIR, name);
				tempuri = Uri.fromFile(tempFile);
				// With EXTRA_OUTPUT the camera writes the full image to this file, and its result
				// intent need not carry data, which is why onActivityResult reads tempuri for
				// request 3.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri);
			    startActivityForResult(intent, 3);
				break;
				//去相册
			case R.id.btn_pick_photo:
				if (!PHOTO_DIR.exists()) {
					PHOTO_DIR.mkdirs();// 创建父类文件夹路径
				}
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request code 1 tells onActivityResult to read the picked URI from the result
				// intent.
				startActivityForResult(intent1, 1);
		
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected View getContentView(LayoutInflater inflater) {
		mLayout = inflater.inflate(R.layout.activity_user_info, null);
		// Runs once per instance because BaseFragment caches the view, so the view lookups and
		// listeners are set up once.
		init();
		return mLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A camera capture may outlive this instance; the next one takes it for the same row.
		if (savedInstanceState != null) {
			tempuri = savedInstanceState.getParcelable("tempuri");
			iv_current = savedInstanceState.getBoolean("photo") ? iv_photo : iv_jiazhao;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("tempuri", tempuri);
		// Only two rows pick pictures, so a boolean is enough; false restores iv_jiazhao,
		// including when no row was tapped yet.
		outState.putBoolean("photo", iv_current == iv_photo);
	}

	private void init() {
		iv_photo = (ImageView) mLayout.findViewById(R.id.iv_photo);
		iv_jiazhao = (ImageView) mLayout.findViewById(R.id.iv_jiazhao);
		iv_xingchezheng = (ImageView) mLayout.findViewById(R.id.iv_xingchezheng);
		iv_jiaolianzheng = (ImageView) mLayout.findViewById(R.id.iv_jiaolianzheng);

		rl_img_head = (RelativeLayout) mLayout.findViewById(R.id.rl_img_head);
		rl_real_name = (RelativeLayout) mLayout.findViewById(R.id.rl_real_name);
		rl_mobile = (RelativeLayout) mLayout.findViewById(R.id.rl_mobile);
		rl_jiazhao = (RelativeLayout) mLayout.findViewById(R.id.rl_jiazhao);
		rl_xingchezheng = (RelativeLayout) mLayout.findViewById(R.id.rl_xingchezheng);
		rl_chexing = (RelativeLayout) mLayout.findViewById(R.id.rl_chexing);
		rl_jiaolianzheng = (RelativeLayout) mLayout.findViewById(R.id.rl_jiaolianzheng);
		rl_xinxishangchuan = (RelativeLayout) mLayout.findViewById(R.id.rl_xinxishangchuan);
		btn_login_out = (Button) mLayout.findViewById(R.id.btn_login_out);
		
		tv_real_name = (TextView)mLayout.findViewById(R.id.tv_real_name);
		tv_mobile = (TextView)mLayout.findViewById(R.id.tv_mobile);
		
		
		
		// Only these rows and logout get this listener; rl_mobile has no action.
		rl_img_head.setOnClickListener(this);
		rl_real_name.setOnClickListener(this);
		rl_mobile.setOnClickListener(this);
		rl_jiazhao.setOnClickListener(this);
		btn_login_out.setOnClickListener(this);
		setTitleText("用户信息");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_img_head:
		case R.id.rl_jiazhao:
			// The row's picture receives the pick: photo type 1, licence type 2.
			iv_current = v.getId() == R.id.rl_img_head ? iv_photo : iv_jiazhao;
			// A new popup is built on each tap and kept in picPow so the button listener can
			// dismiss it.
			picPow = new Picpopw(getActivity(), itemsOnClick);
			picPow.showAtLocation(mLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rl_real_name:
			replaceFragment(new UserNameModifyFragment());
			break;
		case R.id.btn_login_out:
			// The login is cleared at once; going back waits until the toast's cancel callback
			// runs.
			LoginManager.getInstance().loginOut();
			showToast("已退出登录",new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					goback();
				}
			});
			break;

		default:
			break;
		}

	}

	
	private void loadData(){
		// Without a network no request is made, and the fields keep their current values.
		if(isNetworkAvailable()){
			showLoading();
			UserDao.getUserDetail(new UIHandler<Coach>() {
				@Override
				public void onError(Result<Coach> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
				@Override
				public void onSuccess(Result<Coach> rs) {
					cancelLoading();
					// initView runs only after a successful fetch, since it reads every field from
					// mAccount.
					mAccount = rs.getData();
					initView();
				}
			});
		}
		
	}
	
	private void initView(){
	    tv_mobile.setText(mAccount.getPhone());
	    tv_real_name.setText(mAccount.getCoachName());
	    // Each picture URL is a fixed upload base followed by the file name the server returned;
	    // the gray color is passed to the loader options for each image.
	    ImageLoader.getInstance().displayImage("http://www.images.example/upload/"+mAccount.getHeaderPic(), iv_photo, ImageUtil.getDisplayImageOptions(R.color.common_bg_gray));
	    ImageLoader.getInstance().displayImage("http://www.images.example/upload/"+mAccount.getDrvingPic(), iv_xingchezheng, ImageUtil.getDisplayImageOptions(R.color.common_bg_gray));
	    ImageLoader.getInstance().displayImage("http://www.images.example/upload/"+mAccount.getDriverPic(), iv_jiazhao, ImageUtil.getDisplayImageOptions(R.color.common_bg_gray));
	    ImageLoader.getInstance().displayImage("http://www.images.example/upload/"+mAccount.getSparringPic(), iv_jiaolianzheng, ImageUtil.getDisplayImageOptions(R.color.common_bg_gray));
	
	    
	}
	
	@Override
	protected void onDelayResume(){
		// Runs 300 ms after each resume, so the profile reloads on return from
		// UserNameModifyFragment or from the camera or gallery.
		loadData();
		super.onDelayResume();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, leaving the picture and the server copy unchanged.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 1:
			case 3:
				// The gallery (1) answers with the picked picture; the camera (3) wrote to tempuri.
				Uri uri = requestCode == 1 ? data.getData() : tempuri;
				// Both sources are turned into a file path, which is used for decoding, for the
				// upload file name and for the file sent.
				String path = BitmapUtil.getPath(getActivity(), uri);
				Bitmap bmp = BitmapFactory.decodeFile(path);
				iv_current.setImageBitmap(bmp);
				try {
					// The upload file name is the path's last segment; for example,
					// ".../cc_photo/a.jpg" gives "a.jpg".
					uploadImg(iv_current == iv_photo ? 1 : 2, new File(path).getName(), new File(path));
				} catch (FileNotFoundException e) {
					// If the file cannot be attached, the trace is printed and no upload starts,
					// but the new picture stays shown.
					e.printStackTrace();
				}
				break;
				
				
			default:
				break;
			}
		}
		
	}
	
	
	/**
	 * 上传图片
	 * @throws FileNotFoundException 
	 */
	private void uploadImg(int type,String fileName,File file) throws FileNotFoundException{
		RequestParams params = new RequestParams();
		params.put("userId",LoginManager.getInstance().getUserInfo().getId());
		params.put("type", ""+type);
		params.put("fileName", fileName);
		params.put("file",file);
		// Loading is shown before the request, and each of the two callbacks cancels it.
		showLoading();
		UserDao.updateImg(params, new UIHandler<String>() {
			@Override
			public void onError(Result<String> rs) {
				// On failure the server message is shown, and the locally set picture is left in
				// place.
				showToast(rs.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> rs) {
				cancelLoading();
			}
		});
	}
	

}
