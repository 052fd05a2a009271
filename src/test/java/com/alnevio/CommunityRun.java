package com.alnevio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmge.wuhuangwansui.R;
import com.alnevio.correspondence.utils.DataUtils;
import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.domain.SdkUser;
import com.alnevio.online.domain.UserInfo;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.alnevio.online.global.Global;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.TimeUtil;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.SplashScreen;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import ZXIN.MSGTYPE;
import ZXIN.SCPushMsg;
import ZXIN.StreamData;

import standin.chat.ChatServer;
import standin.web.WebApiServer;

/**
 * Runs the app as a user would, under Robolectric: the stand-in servers in-process, the settings
 * pointed at them, the launcher, the game and the community's screens and services as the app
 * starts them. Used by the job tests and by Launch.
 */
public class CommunityRun {

	/**
	 * A wall-clock limit for await, in milliseconds.
	 */
	public static final long WAIT_MILLIS = 15000;

	public final Application app = RuntimeEnvironment.getApplication();
	public ChatServer chat;
	public WebApiServer web;
	/**
	 * Keyed by class name: one controller per service, as Android runs one instance of each.
	 */
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * Grows with each start command, like Android's start ids.
	 */
	private int startId;
	/**
	 * Activities opened by next() and not yet closed. stop() tears down what remains.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> activities = new HashMap<>();
	/**
	 * Captured when this object is built, before the SDK can replace it.
	 */
	private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

	/** Starts the stand-ins on free ports and points the settings at them. */
	public static CommunityRun start() throws Exception {
		// the SDK's files (received voice and pictures, recordings) are kept where
		// PublicConstant.CACHE_PATH pointed in the first run of this JVM: each run starts without them
		delete(new File(PublicConstant.CACHE_PATH));
		// nor a tap of an earlier run, which a tap of this one might come within 600 ms of
		TimeUtil.resetLastClickTime();
		CommunityRun run = new CommunityRun();
		run.chat = new ChatServer(0).start();
		run.web = WebApiServer.start(0);
		run.pointAt("127.0.0.1", run.chat.getPort(), run.web.getUrl());
		System.setProperty("social.location", "39.9087,116.3975,北京市");
		return run;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a missing path or a plain file; then only the delete is
		// tried.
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

	/** A user aged 20, in 北京市 (the run's location), with a whole profile on the web stand-in. */
	public void user(int id, String nickName, int gender) throws Exception {
		user(id, nickName, gender, 20, "北京市");
	}

	/**
	 * A user with a whole profile on the web stand-in, as he would have made it himself (the
	 * profile the chat asks for before one may send).
	 */
	public void user(int id, String nickName, int gender, int age, String area) throws Exception {
		web.getStore().getUserInfo(params("sdkUserPriId", "" + id));
		web.getStore().editUser(params("sdkUserPriId", "" + id, "nickName", nickName, "gender", "" + gender,
				"age", "" + age, "area", area));
	}

	/** The user follows the other (the web API's friend list). */
	public void follow(int id, int friendId) {
		web.getStore().attentionFriend(params("sdkUserPriId", "" + id, "friendId", "" + friendId));
	}

	/**
	 * Makes the user the logged-in one, as InitFragment does (Global's SdkUser), for the web API
	 * calls made without the screens; his profile, from the web API.
	 */
	public static UserInfo logInToWebApi(int userId) {
		SdkUser sdkUser = new SdkUser();
		sdkUser.setSdkUserId(userId);
		Global.getInstance().setSdkUser(sdkUser);
		RequestResult<UserInfo> result = ConnectionUtil.getUserInfo(userId);
		// Request code 1 counts as success.
		assertEquals(1, result.getRequestCode());
		return result.getResultObject();
	}

	/** The parameters of a web API call: keys and values in turn. */
	public static Map<String, String> params(String... keysAndValues) {
		Map<String, String> params = new HashMap<String, String>();
		// An odd number of arguments throws ArrayIndexOutOfBoundsException at the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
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
		// Runs after the activities and services above have ended.
		SocialManager.destroy(app);
		ConnectManager.getInstance().resetChatManager();
		// Drops Global's singleton so the next run builds a fresh one.
		ReflectionHelpers.setStaticField(Global.class, "instance", null);
		Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		System.clearProperty("social.user.id");
		System.clearProperty("social.location");
		// Null when the run came from attach().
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
		// Advances the looper past the splash delay, so its post asks for AppActivity.
		shadowOf(Looper.getMainLooper()).idleFor(SplashScreen.SPLASH_TIME, TimeUnit.MILLISECONDS);
		// Null if the splash asked for no activity.
		return (AppActivity) next();
	}

	/** The game started, then its community button: ends on the community's home screen. */
	public Activity enterCommunity(int userId) throws Exception {
		AppActivity game = startGame(userId);
		// The service must be connected and logged in before the button is tapped.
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
		// Runs what the result and the teardown posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An activity opened by next(), made again as when the device turns: it gets back what it saved. */
	public Activity recreate(Activity activity) {
		ActivityController<? extends Activity> controller = activities.remove(activity);
		// recreate() yields a new instance, so the map is keyed again by it.
		controller.recreate();
		activities.put(controller.get(), controller);
		return controller.get();
	}

	/** Waits until the app asks for an activity, and opens it. */
	public Activity awaitNext() throws Exception {
		final Intent[] intent = new Intent[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Peek, not get: next() takes the intent off the queue itself.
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
		// Stops are handled first, so a stop followed by a start of the same service creates a new
		// instance.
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
			// Every start goes through onStartCommand; a running service gets it again rather than
			// a second onCreate.
			service.withIntent(intent).startCommand(0, ++startId);
			Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
		}
	}

	/**
	 * Runs the main looper and the services asked for until the condition holds; fails after
	 * WAIT_MILLIS. The main looper's clock goes on with the time waited, as on a device.
	 */
	public void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + WAIT_MILLIS;
		// Pending main-thread work runs once before the first check.
		shadowOf(Looper.getMainLooper()).idle();
		while (true) {
			startServices();
			if (condition.call()) {
				return;
			}
			// Checked after the condition, so a condition that holds at the deadline still passes.
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("waited " + WAIT_MILLIS + " ms in vain");
			}
			Thread.sleep(20);
			// The looper's clock moves by the 20 ms slept, so timers keep pace with the wall
			// clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	public static Callable<Boolean> loggedIn() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Logged in means both a chat manager and a live client connection.
				return ConnectManager.getInstance().getChatManager() != null
						&& ConnectManager.getInstance().getChatManager().checkClientConnect();
			}
		};
	}

	/** Whether the screen shows a view whose text contains the given text. */
	public static Callable<Boolean> shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	public static Callable<Boolean> shows(final View view, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(view, text) != null;
			}
		};
	}

	/** Whether the activity has finished itself (a done or back button, a result given). */
	public static Callable<Boolean> finishing(final Activity activity) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		};
	}

	/** Lets time pass as on a device: the main looper's clock goes on with the wall clock. */
	public static void letTimePass(long millis) throws InterruptedException {
		// Steps of 50 ms, so the time rounds up: 120 passes as 150.
		for (long passed = 0; passed < millis; passed += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Taps a view where a finger would: the view, or the first of its parents that takes clicks
	 * (none: the tap goes nowhere).
	 */
	public static void click(View view) {
		// Climbs while the view is not clickable, and stops above the root.
		while (view != null && !view.isClickable()) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		if (view != null) {
			view.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts a finger down on the view (or lifts it, or moves it: the action). */
	public static void touch(View view, int action) {
		// At (10, 10) in the view's own coordinates.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger over the view from one height to another, 20 pixels a move. */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Example: 0 to 100 moves at 20, 40, 60, 80 and 100. A toY below fromY sends only the down
		// and the up.
		for (float y = fromY + 20; y <= toY; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Holds a finger on the row of a list that holds the view for a second, then lifts it. */
	public static void longPress(View view) {
		View row = rowOf(view);
		View list = (View) row.getParent();
		// The centre of the row, in the list's coordinates, since the events go to the list.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A second of looper time is longer than the long-press timeout, so the long press fires
		// before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of a list or grid that holds the view. */
	public static View rowOf(View view) {
		// A view outside any AdapterView ends in an exception here.
		while (!(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	/** Taps the row of a list or grid that holds the view, as a user would. */
	public static void clickItem(View view) {
		View row = rowOf(view);
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int position = list.getPositionForView(row);
		// Goes through the list's item click listener, as a tap would.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the list's row whose item (the adapter's) reads as the text. */
	public static void choose(ListView list, String item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matched by the item's toString, not by the row's shown text.
			if (item.equals(list.getAdapter().getItem(i).toString())) {
				// No row view is passed: a listener that reads the view gets null.
				list.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(item + " not listed");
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
		// Hidden subtrees are skipped, so a view under a GONE or INVISIBLE parent is never found.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// A substring match: a longer text that contains the given one matches too.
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
		// A view with no tag under this key never matches.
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

	/** The first view of the type on the screen, shown or not. */
	public static <T extends View> T findFirst(Activity activity, Class<T> type) {
		T view = findFirst(activity.getWindow().getDecorView(), type);
		if (view == null) {
			throw new AssertionError("no " + type.getSimpleName() + " on " + activity.getClass().getSimpleName());
		}
		return view;
	}

	/** The first view of the type under the root (the root too), shown or not; null if none. */
	public static <T extends View> T findFirst(View root, Class<T> type) {
		// Visibility is ignored here, unlike in find.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findFirst(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The home screen's friend tab, after a look at the home screen, as a user would; its page. */
	public static View friendTab(Activity home) throws InterruptedException {
		// Pauses before and after the tap as a user would. The pager must then be on its third
		// page, index 2.
		letTimePass(1500);
		click(find(home, "好友"));
		letTimePass(500);
		ViewPager pager = (ViewPager) home.findViewById(android.R.id.tabcontent);
		assertEquals(2, pager.getCurrentItem());
		// The tag FragmentPagerAdapter.getFragment builds: android:switcher:<pager id>:2.
		return ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
	}

	/** An AMR-NB file of the given length as a microphone records it: the header, then 50 frames a second. */
	public static byte[] amr(int seconds) {
		// 32 bytes a frame. Example: 2 seconds gives 6 + 100 × 32 = 3206 bytes.
		byte[] file = new byte[6 + seconds * 50 * 32];
		System.arraycopy("#!AMR\n".getBytes(), 0, file, 0, 6);
		for (int frame = 0; frame < seconds * 50; frame++) {
			file[6 + frame * 32] = 0x3c;
			// The byte at 1 + frame % 31 carries the frame number, so neighbouring frames differ.
			file[6 + frame * 32 + 1 + frame % 31] = (byte) frame;
		}
		return file;
	}

	/**
	 * The microphone records the sound: it goes to the file the recorder was given, the only one
	 * in the SDK's audio cache.
	 */
	public static void record(byte[] sound) throws IOException {
		File[] recording = new File(PublicConstant.AUDIO_CACHE_PATH).listFiles();
		// Exactly one file, the recording in progress; fails when the cache holds none or more.
		assertEquals(1, recording.length);
		FileOutputStream out = new FileOutputStream(recording[0]);
		out.write(sound);
		out.close();
	}

	/** The bytes of the file messages (slices in order) of a chat (group 0: a friend's) waiting for a user. */
	public byte[] filesFor(int userId, long groupId) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A communicator only for decoding the slices; it is destroyed whatever happens.
		Ice.Communicator communicator = Ice.Util.initialize();
		try {
			for (SCPushMsg msg : chat.inbox(userId)) {
				// Only stream messages of the given group count, in inbox order.
				if (msg.info.type == MSGTYPE.MSGSTREAM && msg.info.groupId == groupId) {
					StreamData slice = new StreamData();
					DataUtils.byteArrayToObject(communicator, msg.data, slice);
					out.write(slice.data);
				}
			}
		} finally {
			communicator.destroy();
		}
		return out.toByteArray();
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
		// Empty texts are not printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "ImageView");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children keep the same indent, so the output is flat.
				print(group.getChildAt(i), indent);
			}
		}
	}
}
