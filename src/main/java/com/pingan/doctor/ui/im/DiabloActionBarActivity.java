/*
 * Base activity that sets up shared image loading and error-page handling for subclasses. onCreate
 * builds display options with loading, empty and failure images plus memory and disk caching, and
 * onResume attaches pause-on-scroll listeners to whichever list and grid views a subclass has
 * assigned. Error codes passed to showErrorPage and hideErrorPage choose between a data-error
 * panel, a network-error panel and short toasts. initTitleInfo must run after the layout is set
 * and before any show or hide method, because those methods use the views it finds.
 */
package com.pingan.doctor.ui.im;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.ixrovo.widgetutil.R;
import com.pingan.doctor.ui.activities.BaseActivity;
import com.pingan.doctor.utils.ImImageViewUtil;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshGridView;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;

import org.fentanex.util.MessageUtil;

public class DiabloActionBarActivity extends BaseActivity {
	
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  /**
   * Built in onCreate and null before it, so subclasses should read it only after super.onCreate.
   */
  protected DisplayImageOptions options;
  /**
   * Subclasses assign these before onResume so applyScrollListener can attach listeners; any left
   * null are skipped.
   */
  protected PullToRefreshGridView plgridView;
  protected PullToRefreshListView plistview;
  protected ListView mListView;
  private LinearLayout ll_source_error,ll_net_error;
  private Button btn_refresh_data,btn_refresh_net;
  
  private PopupWindow pop_menu;
  private LinearLayout top_net_error_msg;
	
  ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    options = new DisplayImageOptions.Builder()
    .showImageOnLoading(ImImageViewUtil.getImageDefaultBG())
    .showImageForEmptyUri(ImImageViewUtil.getImageEmpty())
    .showImageOnFail(ImImageViewUtil.getImageErrorBG())
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build();
  }

  /**
   * Hook for subclasses that need scroll events from mListView; the default null gives
   * PauseOnScrollListener nothing to forward to.
   */
  protected AbsListView.OnScrollListener getOnScrollListener() {
    return null;
  }
  
  @Override
  protected void onDestroy() {
      super.onDestroy();
  }

  /**
   * Pauses image loading while the list and grid views scroll. The plain list view also
   * forwards scroll events to the listener returned by getOnScrollListener().
   */
  private void applyScrollListener() {
    if (mListView != null) {
      // The two true flags pause loading both while scrolling and while flinging.
      mListView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
          true, true, getOnScrollListener()));
    }
    if (plgridView != null) {
      plgridView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
          true, true));
    }
    if (plistview != null) {
      plistview.setOnScrollListener(new PauseOnScrollListener(imageLoader,
          true, true));
    }
  }
  
  protected void initTitleInfo(){
	  ll_source_error = (LinearLayout) findViewById(R.id.ll_source_error);
	  ll_net_error = (LinearLayout) findViewById(R.id.ll_net_error);
	  btn_refresh_data = (Button) findViewById(R.id.btn_refresh_data);
	  btn_refresh_net = (Button) findViewById(R.id.btn_refresh_net);
	  top_net_error_msg = (LinearLayout) findViewById(R.id.top_net_error_msg);
  }
  
  /**
   * Shows the data-error panel and sets the caller's listener on its refresh button, replacing any
   * earlier one.
   */
  public void showHttpDataError(View.OnClickListener clickListener){
	  	ll_source_error.setVisibility(View.VISIBLE);
	  	btn_refresh_data.setOnClickListener(clickListener);
	  }
  
  public void hideHttpDataError(){
	  ll_source_error.setVisibility(View.GONE);
  }
  
  public void hideNetWorkError(){
	  ll_net_error.setVisibility(View.GONE);
  }
  
  /**
   * Codes 4099 and 4101 both hide the network panel; any code without a case is ignored.
   */
  public void hideErrorPage(int errorCode) {
      switch (errorCode) {
          case 4097:
        	  hideHttpDataError();
              break;
          case 4099:
        	  hideNetWorkError();
              break;
          case 4101:
        	  hideNetWorkError();
              break;
      }
  }
  
  /**
   * Codes 4097, 4099 and 4101 show a panel wired to the given listener, 4100 to 4104 show fixed
   * toasts, and other codes do nothing.
   */
  public void showErrorPage(int errorCode, String message, View.OnClickListener listener) {
      switch (errorCode) {
          case 4097:
              showHttpDataError(listener);
              break;
          case 4099:
    	      showNetWorkError(listener);
              break;
          case 4100:
              MessageUtil.showShortToast(getBaseContext(), "DEVICE_TOKEN_MISSING");
              break;
          case 4101:
    	      showNetWorkError(listener);
              break;
          case 4102:
              MessageUtil.showShortToast(getBaseContext(), "NOT_LOGIN");
              break;
          case 4103:
              MessageUtil.showShortToast(getBaseContext(), "NO_RECOMMAND_DOCTORS");
              break;
          case 4104:
              MessageUtil.showShortToast(getBaseContext(), "NO_GET_DOCTOR_INFO");
              break;
      }
  }

  public void showNetWorkErrorOnTop(){
	  top_net_error_msg.setVisibility(View.VISIBLE);
  }
  
  public void showNetWorkError(View.OnClickListener listener){
	  ll_net_error.setVisibility(View.VISIBLE);
	  btn_refresh_net.setOnClickListener(listener);
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Attached on every resume, so views assigned after onCreate are still covered.
    applyScrollListener();
  }
  
  @Override
  protected void onPause() {
	super.onPause();
  }

}
