package com.alnevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmge.wuhuangwansui.R;
import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.SplashScreen;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.chat.ChatServer;
import standin.web.WebApiServer;

/**
 * Runs the app as a user would, under Robolectric: the stand-in servers in-process, the settings
 * pointed at them, the launcher, the game and the community's screens and services as the app
 * starts them. Used by the job tests and by Launch.
 */
public class CommunityRun {

	public static final long WAIT_MILLIS = 15000;

	public final Application app = RuntimeEnvironment.getApplication();
	public ChatServer chat;
	public WebApiServer web;
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private int startId;
	private final Map<Activity, ActivityController<? extends Activity>> activities = new HashMap<>();
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	/** Starts the stand-ins on free ports and points the settings at them. */
	public static CommunityRun start() throws Exception {
		// the SDK's files (received voice and pictures, recordings) are kept where
		// PublicConstant.CACHE_PATH pointed in the first run of this JVM: each run starts without them
		delete(new File(PublicConstant.CACHE_PATH));
		CommunityRun run = new CommunityRun();
		run.chat = new ChatServer(0).start();
		run.web = WebApiServer.start(0);
		run.pointAt("127.0.0.1", run.chat.getPort(), run.web.getUrl());
		System.setProperty("social.location", "39.9087,116.3975,北京市");
		return run;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}

	/** Uses stand-ins that already run where the settings say (Launch). */
	public static CommunityRun attach() {
		CommunityRun run = new CommunityRun();
		run.pointAt(System.getProperty(ConnectManager.KEY_CHAT_HOST, "127.0.0.1"),
				Integer.parseInt(System.getProperty(ConnectManager.KEY_CHAT_PORT, "7878")), HttpConstant.SERVER_URL);
		return run;
	}

	private void pointAt(String chatHost, int chatPort, String webUrl) {
		System.setProperty(ConnectManager.KEY_CHAT_HOST, chatHost);
		System.setProperty(ConnectManager.KEY_CHAT_PORT, "" + chatPort);
		HttpConstant.SERVER_URL = webUrl;
		HttpConstant.SERVER_RESOURCE_SPREFIX = webUrl;
	}

	/** Leaves the community as the game would, then stops the stand-ins. */
	public void stop() {
		// screens still open unregister from the SDK's singletons, so none is told of the next run
		for (ActivityController<? extends Activity> controller : activities.values()) {
			controller.pause().stop().destroy();
		}
		activities.clear();
		for (ServiceController<? extends Service> service : services.values()) {
			service.destroy();
		}
		SocialManager.destroy(app);
		ConnectManager.getInstance().resetChatManager();
		ReflectionHelpers.setStaticField(Global.class, "instance", null);
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		System.clearProperty("social.user.id");
		System.clearProperty("social.location");
		if (chat != null) {
			chat.stop();
		}
		if (web != null) {
			web.stop();
		}
	}

	/** The launcher, then the game, for the user in the setting social.user.id. */
	public AppActivity startGame(int userId) {
		System.setProperty("social.user.id", "" + userId);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		print(splash);
		shadowOf(Looper.getMainLooper()).idleFor(SplashScreen.SPLASH_TIME, TimeUnit.MILLISECONDS);
		return (AppActivity) next();
	}

	/** The game started, then its community button: ends on the community's home screen. */
	public Activity enterCommunity(int userId) throws Exception {
		AppActivity game = startGame(userId);
		await(loggedIn());
		click(find(game, "社区"));
		next(); // the loading screen (InitFragment), which opens the home screen when the user is loaded
		return awaitNext();
	}

	/**
	 * Opens the activity the app asked for last, and runs the services it asked for. The SDK's
	 * crash handler ends the process, so the test JVM's own handler is put back each time.
	 */
	public Activity next() {
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		startServices();
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			activities.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Ends an activity opened by next() that finished itself (back, a done button), as the system
	 * would: its result goes to the activity that started it for one (from, or null), then it is
	 * paused, stopped and destroyed.
	 */
	public void close(Activity activity, Activity from) {
		if (from != null) {
			shadowOf(from).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
					shadowOf(activity).getResultIntent());
		}
		ActivityController<? extends Activity> controller = activities.remove(activity);
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the app asks for an activity, and opens it. */
	public Activity awaitNext() throws Exception {
		final Intent[] intent = new Intent[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				intent[0] = shadowOf(app).peekNextStartedActivity();
				return intent[0] != null;
			}
		});
		return next();
	}

	/**
	 * Runs the services the app asked for (Robolectric creates none by itself), as Android does: a
	 * service asked to stop ends, one already running is only started again.
	 */
	@SuppressWarnings("unchecked")
	public void startServices() {
		Intent intent;
		while ((intent = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
			if (service != null) {
				service.destroy();
			}
		}
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			try {
				if (service == null) {
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
					services.put(name, service);
				}
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			service.withIntent(intent).startCommand(0, ++startId);
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
	}

	/** Runs the main looper and the services asked for until the condition holds; fails after WAIT_MILLIS. */
	public void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + WAIT_MILLIS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			startServices();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("waited " + WAIT_MILLIS + " ms in vain");
			}
			Thread.sleep(20);
		}
	}

	public static Callable<Boolean> loggedIn() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ConnectManager.getInstance().getChatManager() != null
						&& ConnectManager.getInstance().getChatManager().checkClientConnect();
			}
		};
	}

	/** Taps a view as a user would. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of a list or grid that holds the view, as a user would. */
	public static void clickItem(View view) {
		View row = view;
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first visible view whose text contains the given text. */
	public static View find(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName());
		}
		return view;
	}

	public static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * The first visible view whose statistics tag (the tag the screens set under the key
	 * R.style.AppBaseTheme, e.g. "More" on a title bar's button) is the given text.
	 */
	public static View findTagged(Activity activity, String tag) {
		View view = findTagged(activity.getWindow().getDecorView(), tag);
		if (view == null) {
			throw new AssertionError("no view tagged \"" + tag + "\" on " + activity.getClass().getSimpleName());
		}
		return view;
	}

	public static View findTagged(View view, String tag) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (tag.equals(view.getTag(R.style.AppBaseTheme))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findTagged(group.getChildAt(i), tag);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Prints what a screen shows: its texts and pictures, in order. */
	public static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "ImageView");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
