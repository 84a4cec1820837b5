/*
 * Keeps the shared list of scheduled accounts and runs each account's daily tasks: a first pass on
 * a single scheduler thread, then further passes after a delay read from RunConfig. A pass runs
 * every listed account in a fixed thread pool and schedules the next pass only after all of them
 * have returned. startScheduler, shutdownScheduler and the rescheduling step in runAll all take
 * the class lock around the scheduler field, so a shutdown ends the chain. addUser also runs an
 * account at once on its own thread.
 */
package cn.valrivel.kf.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import cn.valrivel.kf.config.RunConfig;
import cn.valrivel.kf.config.UserInfoStore;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.registry.UserRegistry;
import cn.valrivel.kf.support.SessionHolder;

/**
 * 定时任务：每隔巡查时间运行一遍调度中的账号
 * 
 */
public final class TaskScheduler {
	private static final Log log = LogFactory.getLog(TaskScheduler.class);

	// 调度中的账号
	public static List<UserAccount> activeUsers = new CopyOnWriteArrayList<UserAccount>();

	/**
	 * Null while stopped; non-null while a chain of passes is live.
	 */
	private static ScheduledExecutorService scheduler;

	private TaskScheduler() {
	}

	/**
	 * 加入调度并立即运行一次
	 */
	public static void addUser(final UserAccount account) {
		UserRegistry.addUser(account);
		// The contains check keeps an account from being listed twice, so a pass runs it once.
		if (!activeUsers.contains(account)) {
			activeUsers.add(account);
		}
		// The immediate run gets its own thread, so the caller returns at once instead of waiting
		// for the next pass.
		new Thread(new Runnable() {
			public void run() {
				runUser(account);
			}
		}).start();
	}

	/**
	 * 移出调度、注册表和会话；彻底删除时同时删除保存的密码
	 */
	public static void removeUser(UserAccount account, boolean purge) {
		// Takes effect from the next pass; a pass that has already built its task list still runs
		// the account.
		activeUsers.remove(account);
		SessionHolder.clearAccount(account);
		if (purge) {
			new UserInfoStore().removeValue(account.prefix, account.name);
		}
	}

	/**
	 * 启动定时任务
	 */
	public static synchronized void startScheduler() {
		// A second call while running is ignored, so one start creates one chain of passes.
		if (scheduler != null) {
			return;
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first pass runs immediately on the scheduler thread, and auto login happens only
		// before that first pass.
		scheduler.execute(new Runnable() {
			public void run() {
				if (new RunConfig().isAutoRun()) {
					autoLogin();
				}
				runAll();
			}
		});
	}

	/**
	 * 停止定时任务
	 */
	public static synchronized void shutdownScheduler() {
		if (scheduler != null) {
			// shutdownNow interrupts the running pass, and nulling the field stops runAll from
			// scheduling another.
			scheduler.shutdownNow();
			scheduler = null;
		}
	}

	// 自动登录所有保存的账号
	private static void autoLogin() {
		for (Iterator it = new UserInfoStore().listUsers().iterator(); it.hasNext();) {
			UserAccount account = (UserAccount) it.next();
			// The account's key is made the current session on this thread before login.
			SessionHolder.setCurrent(account.key);
			try {
				account.login();
				UserRegistry.addUser(account);
				if (!activeUsers.contains(account)) {
					activeUsers.add(account);
				}
				log.info("+++++ 用户[" + account.getDisplayName() + "]自动登录成功！");
			} catch (Exception e) {
				log.error("+++++ 用户[" + account.name + "]自动登录失败：" + e.getMessage());
			}
		}
	}

	// 按线程数运行所有账号，结束后等待巡查时间再运行下一遍
	private static void runAll() {
		// The config is read fresh for each pass, so changes to thread count and inspection delay
		// apply from the next pass.
		RunConfig config = new RunConfig();
		// newFixedThreadPool throws IllegalArgumentException if getThreadCount is zero or
		// negative.
		ExecutorService pool = Executors.newFixedThreadPool(config.getThreadCount());
		List<Callable<Object>> tasks = new ArrayList<Callable<Object>>();
		for (final UserAccount account : activeUsers) {
			tasks.add(Executors.callable(new Runnable() {
				public void run() {
					runUser(account);
				}
			}));
		}
		try {
			// invokeAll blocks until every account's run has finished; runUser catches its own
			// exceptions.
			pool.invokeAll(tasks);
		} catch (InterruptedException e) {
			// On interrupt, for example from shutdownNow, the flag is restored and no further pass
			// is scheduled.
			Thread.currentThread().interrupt();
			return;
		} finally {
			// A pool is created for each pass and shut down in finally, so its threads do not
			// outlive the pass.
			pool.shutdownNow();
		}
		// Checked under the class lock so a concurrent shutdownScheduler cannot null the field
		// between the check and the schedule call.
		synchronized (TaskScheduler.class) {
			if (scheduler != null) {
				scheduler.schedule(new Runnable() {
					public void run() {
						runAll();
					}
				}, config.getInspectorTime(), TimeUnit.SECONDS);
			}
		}
	}

	// 运行一个账号的每日任务
	static void runUser(UserAccount account) {
		SessionHolder.setCurrent(account.key);
		// Status goes to 2 while running, 3 on success and 5 on any Exception.
		account.status = 2;
		try {
			// 没有会话时先登录
			if (SessionHolder.currentSessionId() == null) {
				account.login();
			}
			AutoRunner.runDailyTasks();
			account.status = 3;
			log.info("+++++ 用户[" + account.getDisplayName() + "]运行成功！");
		} catch (Exception e) {
			account.status = 5;
			log.error("+++++ 用户[" + account.getDisplayName() + "]运行失败：" + e.getMessage(), e);
		}
	}
}
