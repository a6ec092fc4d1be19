/*
 * Starts a UnionPay payment for the order passed in the intent extras and offers to install the
 * payment plugin when it is missing or outdated. The base class calls upDate during creation and
 * later calls doStartUnionPayPlugin with the transaction number from the server. If the plugin is
 * absent, the confirm button tries the library installer first, then an APK already saved in the
 * external download folder, and finally a background download. When that download finishes, its
 * message reaches mHandler, which opens the package installer.
 */
package com.software.tsshipment.unionpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.software.tsshipment.R;
import com.software.tsshipment.utils.MathUtil;
import com.software.tsshipment.utils.NetworkUtil;
import com.software.tsshipment.utils.ToastUtils;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 提示安装
 */
public class APKActivity extends BaseActivity {
	private Handler mHandler;
	/**
	 * Holds the activity that most recently started a payment; it is assigned in
	 * doStartUnionPayPlugin, not in onCreate.
	 */
	public static APKActivity instance;
	
	/**
	 * This is a separate field from the base class's private loading view. It is looked up after
	 * this class sets the layout again, shown while the download runs, and hidden when the
	 * download ends or fails.
	 */
	public View mLoading;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base onCreate already sets a layout, reads the extras through upDate and shows the
		// progress dialog, so it has to run before the layout is set here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_base_loading);
		mLoading = findViewById(R.id.loading);
	}

	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		instance = this;
		// The result is compared with the plugin constants declared in the base class; any other
		// value leaves the payment to the plugin and shows no dialog.
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NEED_UPGRADE
				|| ret == PLUGIN_NOT_INSTALLED) {
			Log.e(LOG_TAG, " plugin not found or need upgrade!!!");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The local APK is used only when the library installer reports it
							// could not start an install; otherwise the dialog is simply closed.
							if(!UPPayAssistEx.installUPPayPlugin(APKActivity.this)){
								String path = Environment.getExternalStorageDirectory()+"/download/";
								String fileName = "UPPayPluginExPro2.1.4.apk";
								// A file left by an earlier download is reused as it is. Failed
								// downloads delete their partial file, so an existing file is
								// taken to be complete.
								if(fileIsExists(path, fileName)){
									String relativePath = "/download/UPPayPluginExPro2.1.4.apk";
									installAPK(relativePath);
								}else{
									if(NetworkUtil.isNetworkAvaliable(APKActivity.this)){
										mLoading.setVisibility(View.VISIBLE);
										downloadFile("https://mpay.unionpay.com/res/client/","UPPayPluginExPro2.1.4.apk");
									}else{
										// Only a toast is shown in this case; no download starts
										// and the dismiss call below is skipped.
										ToastUtils.toast(APKActivity.this, "网络异常请检查网络连接");
										return;
									}
								}
							}
							
							dialog.dismiss();
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});

			builder.create().show();
		}
		// The handler is created after the dialog is shown but before any button can be clicked,
		// so the download thread always finds it set. It is made on the main thread, so installAPK
		// runs there.
		mHandler  = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// What 1 is the only message sent, and downloadFile sends it only after the whole
				// file is written.
				if(msg.what == 1){
					mLoading.setVisibility(View.GONE);
					String relativePath = "/download/UPPayPluginExPro2.1.4.apk";
					installAPK(relativePath);//下载完成后安装apk
				}
				super.handleMessage(msg);
			}
			
		};
		Log.e(LOG_TAG, ret+"");
	}

	public void upDate(){
		// This runs from the base onCreate, so these fields are filled before the base onResume
		// posts them to the server.
		order_no = getIntent().getStringExtra("order_no");
		OrderAmount = getIntent().getStringExtra("OrderAmount");
		OrderDateTime = MathUtil.formatDateTime2yyyyMMddHHmm(getIntent().getStringExtra("OrderDateTime"));
		System.out.println("传参1："+order_no+","+OrderAmount+","+OrderDateTime);
	}
	
	/**
	 * 下载接口
	 * @param urlStr 下载地址
	 * @param filename 文件名称
	 */
	public void downloadFile(final String urlStr, final String filename){
		// Network and file work run on a plain thread. Success reports back through mHandler and
		// failure through runOnUiThread.
		new Thread(new Runnable() {
			
			@SuppressWarnings("resource")
			@Override
			public void run() {
				try{
					System.out.println("urlStr:"+urlStr+filename);
					// The file name is appended directly to the base address, so urlStr must end
					// with a slash.
					URL url = new URL(urlStr+filename);
					String path = Environment.getExternalStorageDirectory()+"/download/";
					File pFile = new File(path);
					// The download folder is created on first use so that the FileOutputStream
					// below can open its file.
					if(!pFile.exists()){
						pFile.mkdirs();
					}
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();//远程打开一个url
					InputStream inputStream = connection.getInputStream();
					OutputStream outputStream = new FileOutputStream(path+filename);
					byte [] buffer = new byte[1024];
					// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
					// Only len bytes are written each time, because the last chunk is usually
					// shorter than the buffer.
					while(true){
						int len = inputStream.read(buffer);
						if(len ==-1){
							break;
						}
						outputStream.write(buffer, 0, len);//向文件写入数据
					}
					inputStream.close();
					outputStream.close();
					Message msg = new Message();
					msg.what = 1;
					// The message is sent only after both streams are closed, so the installer
					// sees the finished file.
					mHandler.sendMessage(msg);
				}catch(Exception e){
					e.printStackTrace();
					// 删除下载了一部分的文件，下次重新下载
					new File(Environment.getExternalStorageDirectory()+"/download/"+filename).delete();
					// Toast 只能在主线程中显示
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mLoading.setVisibility(View.GONE);
							Toast.makeText(APKActivity.this, "下载出现问题,请下次下载", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * 调用安装APK
	 * @param relativePath APK相对路径
	 */
	private void installAPK(String relativePath){
		// relativePath starts with a slash and is appended to the external storage root, which
		// gives the same file that downloadFile writes under /download/.
		String fileName = Environment.getExternalStorageDirectory()+relativePath;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 判断文件是否存在
	 * @param path 文件路径
	 * @param fileName 文件名称
	 * @return 文件是否存在
	 */
	public boolean fileIsExists(String path, String fileName){
		// Returns true only when the file exists; any exception while checking counts as the file
		// being absent.
		try{
			File f=new File(path+fileName);
			if(!f.exists())
			{
				return false;
			}
		}catch (Exception e) {
			return false;
		}
		return true;
	}
}
