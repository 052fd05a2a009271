/*
 * Hosts a single BaseFragment chosen at run time. The launching intent names the fragment class,
 * its argument bundle and an optional theme, and onCreate creates the class by reflection and adds
 * it as the content view. Back presses and later intents go to that fragment. The activity
 * finishes when the intent is missing, the class name is empty, the class cannot be created or it
 * is not a BaseFragment.
 */
package com.alnevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alnevio.online.fragment.BaseFragment;
import com.alnevio.online.utils.StringUtil;

public class SocialActivity extends BaseActivity {

	public static String KEY_FRAGMENT="fragment";
	public static String KEY_BUNDLE="bundle";
	/**
	 * 主题
	 */
	public static String KEY_THEME="theme";
	
	protected String className;
	
	protected BaseFragment fragment;
	
	private Bundle bundle;
	private FragmentTransaction fragmentTransaction;
	
	/**
	 * Runs the default back behaviour, which the override below otherwise replaces.
	 */
	public void back() {
		super.onBackPressed();
	}
	
    public String getClassName() {
		return className;
	}
	
	public BaseFragment getFragment() {
		return fragment;
	}
	
	@Override
	public void onBackPressed() {
		// Back is handled entirely by the fragment; the activity only closes through back() or
		// finish.
		fragment.onBackPressed();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent=getIntent();
		if (intent!=null) {
			className=intent.getStringExtra(KEY_FRAGMENT);
			bundle=intent.getBundleExtra(KEY_BUNDLE);
			int theme = intent.getIntExtra(KEY_THEME, -1);
			// The theme is applied before any fragment content is added.
			if (theme != -1) {
				setTheme(theme);
			}
		}
		else {
			finish();
			return;
		}
		if (StringUtil.isEmpty(className)) {
			finish();
			return;
		}
		
		Object newInstance;
		try {
			// The class needs a public no-argument constructor; any failure to load or create it
			// finishes the activity.
			newInstance = Class.forName(className).newInstance();
		} catch (Exception e) {
			// 不存在的类
			finish();
			return;
		}
		if (!(newInstance instanceof BaseFragment)) {
			// 找到了对应的class但不是指定的fragment
			finish();
			return;
		}
		fragment = (BaseFragment) newInstance;
		fragment.setArguments(bundle);
		FragmentManager fragmentManager=getSupportFragmentManager();
		// On re-creation the fragment manager has already restored the earlier fragment into
		// content. The new instance is dropped and the restored one is kept, so no second copy is
		// added.
		if (savedInstanceState != null && fragmentManager.findFragmentById(android.R.id.content) instanceof BaseFragment) {
			fragment = (BaseFragment) fragmentManager.findFragmentById(android.R.id.content);
			return;
		}
		fragmentTransaction=fragmentManager.beginTransaction();
		fragmentTransaction.add(android.R.id.content, fragment);
        fragmentTransaction.commit();
        // Runs the add at once, so the fragment is attached before onCreate returns.
        fragmentManager.executePendingTransactions();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the new bundle, which may be null, goes to the current fragment; the class name and
		// theme in the new intent are not read.
		bundle=intent.getBundleExtra(KEY_BUNDLE);
		fragment.onNewBundle(bundle);
	}
}
