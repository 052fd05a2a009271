/*
 * Shows the usage-help page as HTML fetched from the server inside a WebView. createContentView
 * builds a white layout with the WebView in a scroll view and a centred progress spinner, and
 * hides the WebView's zoom buttons through reflection while keeping pinch zoom. onActivityCreated
 * starts a worker thread that requests the help content for a fixed version string. It then
 * switches to the UI thread to either load the HTML or show an error toast, and hides the spinner
 * in both cases.
 */
package com.alnevio.online.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UsingHelpFragment extends BaseViewFragment {
	private ProgressBar mProgressBar;
	private WebView web;

    
    
    public UsingHelpFragment() {

    }

    @Override
    protected View createContentView() {
    	
    	RelativeLayout layout = new RelativeLayout(mActivity);
	    layout.setGravity(Gravity.CENTER);
	    layout.setBackgroundColor(Color.WHITE);
	    
	    ScrollView scrollView  = new ScrollView(mActivity);
	    scrollView .setVerticalFadingEdgeEnabled(false);
	    scrollView .setVerticalScrollBarEnabled(false);
	    // The scroll view fills the layout; the progress bar added later sits on top of it,
	    // centred.
	    layout.addView(scrollView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
	    web = new WebView(mActivity);
	    
		// On API 11 and later, setDisplayZoomControls(false) is called by reflection. Older
		// versions instead swap in a zoom controller whose buttons are already hidden.
		if(Integer.parseInt(Build.VERSION.SDK)>=11){
			setZoomControlGoneX(web.getSettings(),new Object[]{false});
		}else{
			setZoomControlGone(web);
		}
		web.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = web.getSettings();
		// Built-in zoom stays on so pinch zoom still works; only the on-screen zoom buttons are
		// suppressed above.
		webSettings.setBuiltInZoomControls(true);
		// SINGLE_COLUMN together with overview mode fits the help page to the screen width.
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setTextSize(TextSize.NORMAL);
		scrollView.addView(web, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		mProgressBar = new ProgressBar(mActivity);
	    RelativeLayout.LayoutParams plp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    plp.addRule(RelativeLayout.CENTER_IN_PARENT);
	    layout.addView(mProgressBar, plp);
	    
		return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// This fixed version string is what the server is asked for help content about.
    	final String version = String.valueOf("1.1.1");
    	setTitle(StringPropertiesUtil.getString("usinghelp"));
    	new Thread(){

			@Override
			public void run() {
				RequestResult<String> request = ConnectionUtil.getHelpInfo(version);
				final String result = request.getResultObject();
				// A null or empty response counts as a failure: an error toast is shown and the
				// spinner is hidden, with nothing loaded into the page.
				if (StringUtil.isEmpty(result)) {
                    mActivity.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, StringPropertiesUtil.getString("get_data_err"), 0).show();
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }else{
                    mActivity.runOnUiThread(new Runnable() {
                        
                        @Override
                        public void run() {
                            // The HTML string is loaded with an empty base URL as UTF-8 text/html,
                            // and the spinner is removed once loading has been handed to the
                            // WebView.
                            web.loadDataWithBaseURL("",result, "text/html", "utf-8", "");
                            mProgressBar.setVisibility(View.GONE);
                        }
                    });
                }   
			}
    		
    	}.start();
    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        showTitile(true);
    }
    
    /**
     * Puts a ZoomButtonsController with hidden controls into WebView's private
     * mZoomButtonsController field. If the field is missing or cannot be set, the exception is
     * printed and the WebView keeps its own controller.
     */
    public void  setZoomControlGone(View view){    
      Class classType;    
      Field field;    
      try {    
           classType = WebView.class;    
           field =  classType.getDeclaredField("mZoomButtonsController");    
           field.setAccessible(true);    
           ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);    
           mZoomButtonsController.getZoomControls().setVisibility(View.GONE);    
           try {    
                field.set(view ,mZoomButtonsController);    
           } catch (IllegalArgumentException e) {    
                e.printStackTrace();    
           } catch (IllegalAccessException e) {    
                e.printStackTrace();    
           }    
      } catch (SecurityException e) {    
           e.printStackTrace();    
      } catch (NoSuchFieldException e) {    
           e.printStackTrace();    
      }    
 }   

/**
* 使用反射来获取webSetting的zoomControl
* @param webSettings
* @param args
*/
public  void setZoomControlGoneX(WebSettings webSettings ,Object[] args){  
 // Works on the runtime settings class, so the method is found even when the compile-time
 // WebSettings type does not declare it.
 Class webSettingClass = webSettings.getClass();
	try {
		 Class[] argsClass = new Class[args.length];
		 for(int i=0;i<args.length;i++){
			 argsClass[i] = args[i].getClass();
		 }
		 // Scans all public methods by name and invokes the first one called
		 // setDisplayZoomControls with false; if none exists, nothing happens.
		 Method[] methods = webSettingClass.getMethods();
		 for(int i=0;i<methods.length;i++){
			 //判断是否存在可用的方法setDisplayZoomControls
			 if(methods[i].getName().equals("setDisplayZoomControls")){
				 try {
					//存在则反射调用
					methods[i].invoke(webSettings, false);
					} catch (Exception e) {
					e.printStackTrace();
					}
				// Stops after the first match, so only one overload is ever invoked.
				break;
			 }
		}
	} catch (SecurityException e) {
		e.printStackTrace();
	}
	catch (Exception e) {
	e.printStackTrace();
	}
	
	}
}
