/*
 * Runs one day's automatic play for the account held by SessionHolder, as a fixed sequence of game
 * steps: invite, refresh, collect and steal basins, fight, explore, join a maze team, rest, feed
 * pets, grab helpers, enroll in tournaments and guild events, and bless a resting friend. Each
 * step passes through checkFeature, which blocks or randomly allows steps for unregistered
 * accounts, and then through named switches on the current account state. Steps share state
 * through fields of the same UserAccount: after a task runs, the code reads fields such as teamId,
 * duelId, restCount, bestGuildEvent or restingFriend to choose what to do next. Turning on level
 * holding ends the run after the early steps.
 */
package cn.valrivel.kf.task;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.model.NameValue;
import cn.valrivel.kf.model.Snapshot;
import cn.valrivel.kf.model.Tally;
import cn.valrivel.kf.model.UserAccount;
import cn.valrivel.kf.support.DateUtil;
import cn.valrivel.kf.support.SessionHolder;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AutoRunner {
	/**
	 * Shared by all the static methods; every step logs through it, including the reason a step
	 * was skipped.
	 */
	private static final Log log = LogFactory.getLog(AutoRunner.class);

	/**
	 * Steps run strictly in source order on the same account object. The method returns early in
	 * two cases: level holding, which skips everything after runStepTask, and a resting friend on
	 * the no-bless list, which runs runStepTask once and then returns.
	 */
	public static void runDailyTasks() {
		// 初始化用户
		UserAccount account = SessionHolder.currentAccount();
		// Set on the shared account before any task object is built from it.
		account.retryCount = 2;
		
		// 自动邀请好友，每天一次
		log.info("+++++ 尝试自动邀请朋友...");
		if (checkFeature("邀请朋友", false)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_invite_friends")) {
				// The last invite day is kept as a yyyy-MM-dd string in the account properties. A
				// blank value means no invite was recorded, so the date check is skipped and the
				// invite runs.
				String lastInviteDate = SessionHolder.currentAccountState().properties.getString("invite_friends_date", "");
				boolean invited = false;
				if (!StringUtils.isBlank(lastInviteDate)) {
					Date lastDate = DateUtil.parseDate(lastInviteDate, "yyyy-MM-dd");
					Date today = new Date();
					// Both calendars are cut to midnight so only the day is compared. A stored day
					// equal to today makes compareTo return 0 and counts as invited; yesterday
					// gives a negative result and the invite runs; a stored day later than today
					// also counts as invited.
					Calendar c1 = Calendar.getInstance();
					c1.setTime(lastDate);
					c1.set(Calendar.HOUR_OF_DAY, 0);
					c1.set(Calendar.MINUTE, 0);
					c1.set(Calendar.SECOND, 0);
					c1.set(Calendar.MILLISECOND, 0);
					Calendar c2 = Calendar.getInstance();
					c2.setTime(today);
					c2.set(Calendar.HOUR_OF_DAY, 0);
					c2.set(Calendar.MINUTE, 0);
					c2.set(Calendar.SECOND, 0);
					c2.set(Calendar.MILLISECOND, 0);
					if (c1.compareTo(c2) >= 0) {
						invited = true;
						log.info("+++++ 今天已经邀请过了...");
					}
				}
				if (!invited) {
					try {
						// The platform prefix picks which invite task runs. A null prefix throws
						// here, and the catch below logs it, so no date is saved.
						if(account.prefix.equals("renren")) {
							//人人平台
							FriendInviteTask action = new FriendInviteTask(account);
							action.execute();
						} else {
							//非人人平台
							InviteFriendsAction action = new InviteFriendsAction(account);
							action.execute();
						}
						// The date is written and saved only after the invite task returns without
						// throwing, so a failed invite is tried again on the next run.
						SessionHolder.currentAccountState().properties.setProperty("invite_friends_date", DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
						SessionHolder.currentAccountState().save();
					} catch (Exception e) {
						log.info("+++++ 邀请朋友执行出错！", e);
					}
				}	
			} else {
				log.info("+++++ 设置不自动邀请朋友...");
			}
		}
		
		// 查看好友
		refreshInfo(account, true);

		// 执行步骤
		runStepTask(account);

		// 自动卡级：不再执行后续操作
		if (SessionHolder.currentAccountState().isEnabled("auto_stop_level_up")) {
			log.info("+++++ 设置自动卡级！");
			// Example: a level bonus of 1200 with exp 1150 logs 50.
			int expToLevel = account.getLevelBonus() - account.exp;
			log.info("+++++ 还差[" + expToLevel + "]经验升级，设置卡级生效！请手工操作！");
			return;
		}

		// 收取聚宝盆
		log.info("+++++ 尝试收取我["+account.getDisplayName()+"]的聚宝盆...");
		// With auto_basin on, the own basin is always collected. With it off, the basin is still
		// collected when exp plus honor is exactly 1 or 2; a sum of 0 or 3 and above is left
		// alone.
		if (checkFeature("收取自己的聚宝盆", true)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_basin")) {
				// A null friend argument makes the collect task target the account's own basin;
				// stealBasins passes a friend here instead.
				TreasureCollectTask action = new TreasureCollectTask(account, null);
				action.execute();
			} else {
				if (account.basinExp + account.basinHonor > 0 && (account.basinExp + account.basinHonor) < 3) {
					log.info("+++++ 尝试收取我["+account.getDisplayName()+"]被偷取光的聚宝盆...");
					TreasureCollectTask action = new TreasureCollectTask(account, null);
					action.execute();
				} else {
					log.info("+++++ 设置不自动收取自己的聚宝盆...");						
				}
			}
		}
		// 01.偷取好友聚宝盆
		stealBasins(account);

		// 02.自动PK
		autoFight(account);

		// 03.自动探索
		autoSearch(account);

		// 04.自动加入探索迷宫
		if (checkFeature("自动探索迷宫", false)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_join_zone")) {
				if (account.level < 20) {
					log.info("+++++ 级别小于20不能探索迷宫...");
				} else {
					Calendar cal = Calendar.getInstance();
					int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
					// The configured hour is compared with the current hour of day, so a setting
					// of 14 skips this step until 14:00.
					int setTime = SessionHolder.currentAccountState().getZoneSignTime();
					if (hourOfDay < setTime) {
						log.info("+++++ 设置" + setTime + "："+ "00之前不自动探索迷宫...");
					} else {
						// Highest zone by level: below 30 gives 0, 30–39 gives 2, 40–49 gives 4,
						// 50–54 gives 6, exactly 55 gives 7. Levels above 55 match no branch and
						// keep 0.
						int maxZone = 0; // 最大可进入的迷宫
						if (account.level < 30)
							maxZone = 0;
						else if (account.level < 40)
							maxZone = 2;
						else if (account.level < 50)
							maxZone = 4;
						else if (account.level < 55)
							maxZone = 6;
						else if (account.level == 55)
							maxZone = 7;
						// 用户设置的迷宫，超出范围时取最大可进入的迷宫
						int userZone = Integer.parseInt(SessionHolder.currentAccountState().getZoneId());
						// A chosen zone that is negative or above the level's maximum falls back
						// to the maximum. At level 42 (max 4), a choice of 6 becomes 4, while a
						// choice of 3 is kept.
						if (userZone < 0 || userZone > maxZone)
							userZone = maxZone;
						log.info("+++++ 尝试进入迷宫[" + GameData.zoneName(userZone+"") + "]...");
						// 进入团队页面
						InstanceTeamAction teamAction = new InstanceTeamAction(account, userZone);
						teamAction.execute();	
						// account.teamId is read only after the team page task has run. A blank
						// value means there is no team to join, which leads to the optional team
						// creation.
						if (StringUtils.isNotBlank(account.teamId)) {
							// 加入探索队伍页面
							log.info("+++++ 尝试加入探索队伍...");
							InstanceZoneJoinTask action = new InstanceZoneJoinTask(account, account.teamId);
							action.execute();	
						} else {
							log.info("+++++ 未找到可以加入的探索队伍...");
							if (!SessionHolder.currentAccountState().isEnabled("auto_create_zone")) {
								log.info("+++++ 设置不自动创建探索队伍...");
							} else {
								log.info("+++++ 尝试创建探索队伍...");
								//创建探索队伍
								boolean isShow = SessionHolder.currentAccountState().isEnabled("show_team_create_zone");
								InstanceZoneCreateTask action = new InstanceZoneCreateTask(account, userZone, isShow);
								action.execute();
							}
						}
					}
				}
			} else {
				log.info("+++++ 设置不自动报名进行探索迷宫...");
			}
		}

		// 05.自动休息
		autoRest(account);

		// 06.喂宠物
		feedPets(account);

		// 07.抢助手
		autoGrabHelper(account);

		// 08.报名参加武林大会
		{
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			// 设置的时间之前不自动报名
			int setTime = SessionHolder.currentAccountState().getTourSignTime();
			log.info("+++++ 尝试报名参加武林大会...");
			if (checkFeature("报名武林大会", false)) {
				boolean signed = false;
				// enrollRecord is searched as plain text for today's yyyy-MM-dd string. Any
				// occurrence of that string counts as already enrolled today.
				if (!StringUtils.isBlank(account.enrollRecord)) {
					signed = account.enrollRecord.contains(DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
				}
				if (signed) {
					log.info("+++++ 今天已经报名武林大会");
				} else {
					if (hour < setTime) {
						log.info("+++++ " + setTime + "：00之前不自动报名...");
					} else {
						// 获取等级
						int level = account.level;
						// 求得当前等级所在报名区
						int signArea = (level - 1) / 10;
						signArea = signArea > 3 ? 3 : signArea;
						// 获取用户选择报名区
						int userSignArea = Integer.parseInt(SessionHolder.currentAccountState().getSignTourAreaId());
						// 最大报名区
						signArea = signArea > userSignArea ? signArea : userSignArea;
						if (signArea < 3) {
							// Areas 0–2 are logged as the level cap (signArea+1)*10; for example,
							// area 2 prints 30.
							log.info("+++++ 报名参加武林大会"+ ((signArea+1)*10) + "级以下参赛区：" + GameData.tourAreaName(String.valueOf(signArea)));
						} else {
							log.info("+++++ 报名参加武林大会无限制参赛区：" + GameData.tourAreaName(String.valueOf(signArea)));
						}
						// The switch is checked only after the area is worked out and logged, so
						// the area appears in the log even when enrollment is off.
						if (SessionHolder.currentAccountState().isEnabled("auto_sign_tour")) {
							TourSubParser action = new TourSubParser(account, signArea);
							action.execute();
						} else {
							log.info("+++++ 设置不自动报名武林大会...");
						}
					}
				}
			}
		}
		
		// 09.尝试参加擂台赛
		log.info("+++++ 尝试报名参加擂台赛...");
		if (checkFeature("参加擂台赛", true)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_sign_buel")) {
				// 查看擂台
				DuelMainTask duelAction = new DuelMainTask(account);
				duelAction.execute();
				// duelId is read after the duel main task runs. A blank value means there is no
				// duel to enroll in.
				if (StringUtils.isNotBlank(account.duelId)) {
					// 报名擂台
					DuelEnrollTask enrollAction = new DuelEnrollTask(account, account.duelId);
					enrollAction.execute();
				} else {
					log.info("+++++ 没有找到可参加的擂台赛...");
				}
			} else {
				log.info("+++++ 设置不自动参加擂台赛...");
			}
		}

		// 10.报名参加公会活动
		guildSign: {
			// The labeled block lets the break below leave only the guild step; the blessing step
			// still runs afterwards.
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);

			// 设置的时间之前不自动报名
			int setTime = SessionHolder.currentAccountState().getGuildSignTime();

			log.info("+++++ 尝试报名参加公会活动...");

			if (checkFeature("报名公会活动", false)) {

				if (StringUtils.isBlank(account.guildId)) {
					log.info("+++++ 我["+account.getDisplayName()+"]没有加入公会...");
				} else {
					if (SessionHolder.currentAccountState().isEnabled("auto_sign_guild")) {
						
						// Only hours 7 through 19 pass, since 19:59 still has an hour of 19. The
						// user's setTime then narrows this window further.
						if (hour < 7 || hour > 19) {
							log.info("+++++ 公会活动报名时间，7：00-19：00...");
						} else if (hour < setTime) {
							log.info("+++++ " + setTime + "：00之前不自动报名...");
						} else {
							String bossType = SessionHolder.currentAccountState().getSignGuildBossId();
							// A blank setting or "-1" means the event is picked automatically. The
							// party task runs first, and its bestGuildEvent result becomes the
							// boss type. If that result is blank, the guild step is left without
							// enrolling.
							if (StringUtils.isBlank(bossType) || "-1".equals(bossType)) {
								// 查看公会活动
								GuildPartyTask action = new GuildPartyTask(account, account.guildId);
								action.execute();
								if (StringUtils.isBlank(account.bestGuildEvent)) {
									log.info("+++++ 未找到本公会报名人数超过3的活动，不自动报名...");
									break guildSign;
								} else {
									log.info("+++++ 自动报名参加人数最多的公会活动...");
								}
								bossType = account.bestGuildEvent;
							}
							log.info("+++++ 报名公会活动：" + GameData.guildBossName(bossType));
							GuildSignPartyTask signAction = new GuildSignPartyTask(account, account.guildId, bossType);
							signAction.execute();
						}
					} else {
						log.info("+++++ 设置不自动报名公会活动...");
					}
				}
			}
		}
		
		// 11.祝福在我家休息的朋友
		{
			ShowTask showTask = new ShowTask(account);
			// The show task runs first so that the restStatus and restingFriend checked below are
			// read after it.
			showTask.execute();
			// 如果有朋友在我家休息，进行送祝福
			if (account.restStatus == 1 && null != account.restingFriend) {
				log.info("+++++ 朋友[" + account.restingFriend.getDisplayName() + "]正在我家休息，尝试进行祝福...");
				if (SessionHolder.currentAccountState().isEnabled("auto_bless")) {
					if (SessionHolder.currentAccountState().isEnabled("valid_unbless_list")) {
						// A name on the no-bless list ends the whole run here, after one
						// runStepTask call, so the final call at the end of the method is not
						// reached.
						if (SessionHolder.currentAccountState().getUnblessList().contains(account.restingFriend.getDisplayName())) {
							// 不祝福
							log.info("+++++ 设置不祝福[" + account.restingFriend.getDisplayName() + "]...");
							runStepTask(account);
							return;
						}
					}
					BlessTask action = new BlessTask(account, account.restingFriend.userId);
					action.execute();
				} else {
					log.info("+++++ 设置不自动祝福...");
				}
			} else {
				log.info("+++++ 没有朋友正在我家休息，不进行祝福...");
			}
		}

		// 执行步骤
		runStepTask(account);
	}

	/**
	 * logDetails turns on friend logging and is passed on to the profile task.
	 */
	public static void refreshInfo(UserAccount account, boolean logDetails) {

		// 查看朋友列表
		{
			// Order is friend list, then profile, then markSeen. markSeen records this account's
			// name under its prefixIndex, and autoRest later uses GameData.isSeen to treat such
			// names as the user's own alternate accounts.
			FriendListTask action = new FriendListTask(account);
			action.setLogFriends(logDetails);
			action.execute();
		}

		// 查看个人信息
		{
			UserProfileTask action = new UserProfileTask(account, logDetails);
			action.execute();
		}

		// 标记已读
		GameData.markSeen(account.prefixIndex, account.getDisplayName());
	}

	/**
	 * Called at the start of the run and again at its end, or just before the early return when
	 * blessing is skipped.
	 */
	public static void runStepTask(UserAccount account) {

		// 查看步骤
		{
			EventListPageAction action = new EventListPageAction(account);
			action.execute();
		}
	}

	private static void feedPets(UserAccount account) {
		if (checkFeature("喂宠物", true)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_feed_pet")) {
				// The bag is viewed before the loop so that bagItems is read after this task runs.
				BagViewAction bagAction = new BagViewAction(account);
				bagAction.execute();
				for (Tally pet : account.pets) {
					// The loop stops once the bag is empty. Each pet with a nonzero count is given
					// whatever item is first in bagItems at that moment, and pets with count 0 are
					// skipped.
					if(account.bagItems.isEmpty())
						break;
					if (pet.count != 0) {
						NameValue food = account.bagItems.get(0);
						ConsumePetItemAction action = new ConsumePetItemAction(account, pet, food);
						action.execute();
					}
				}
			} else {
				log.info("+++++ 设置不自动喂宠物...");
			}
		}
	}

	//01.偷取好友聚宝盆
	private static void stealBasins(UserAccount account) {
		//'偷取好友聚宝盆'功能
		if (checkFeature("偷取好友聚宝盆", false)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_steal")) {
				List<String> unstealList = SessionHolder.currentAccountState().getUnstealList();
				// The text list is wrapped in commas so that only whole names match. Text "ab,cd"
				// becomes ",ab,cd,", which matches friend "ab" through ",ab," but not friend "a".
				String unstealText = "," + SessionHolder.currentAccountState().getUnstealListText() + ",";
				for (UserAccount friend : account.friends) {
					log.info("+++++ 尝试偷取好友[" + friend.getDisplayName() + "]的聚宝盆...");
					// Names are skipped only when valid_unsteal_list is on, even though both skip
					// lists are read above regardless.
					if (SessionHolder.currentAccountState().isEnabled("valid_unsteal_list")) {
						if (unstealList.contains(friend.getDisplayName()) || unstealText.contains("," + friend.getDisplayName() + ",")) {
							log.info("+++++ 设置不偷取好友[" + friend.getDisplayName() + "]的聚宝盆...");
							continue;
						}
					}
					TreasureCollectTask action = new TreasureCollectTask(account, friend);
					action.execute();
				}
			} else {
				log.info("+++++ 设置不自动偷取好友聚宝盆...");
			}
		} else {
			// When the feature is refused, nothing is stolen; the code only logs friends whose
			// basin exp or honor is above 2.
			for (UserAccount friend : account.friends) {
				if (friend.basinExp > 2) 
					log.info("+++++ 好友[" + friend.getDisplayName() + "]经验[" + friend.basinExp + "]未能偷取...");
				if (friend.basinHonor > 2) 
					log.info("+++++ 好友[" + friend.getDisplayName() + "]荣誉[" + friend.basinHonor + "]未能偷取...");

			}
		}
	}

	// 02.自动PK
	private static void autoFight(UserAccount account) {
		//'自动战斗'功能，即自动找朋友PK
		if (checkFeature("自动战斗", false)) {
			int remFights = account.remainingFights;
			log.info("+++++ 我["+account.getDisplayName()+"]今天剩余战斗次数：" + remFights);
			if (SessionHolder.currentAccountState().isEnabled("auto_fight")) {
				int times = remFights;	//PK次数
				// Fights the remembered count, then refreshes through FightMainAction when it
				// reaches zero. If the refresh shows more fights, the loop continues: 3 fights,
				// then a refresh showing 2, gives 5 battles in total. A refresh showing 0 leaves
				// times at 0 and ends the loop.
				while (times > 0) {
					battleOnce(account);
					// 次数用完后重新查看剩余战斗次数
					if (0 == --times) {
						FightMainAction action = new FightMainAction(account, false);
						action.execute();							
						if ((remFights = account.remainingFights) > 0) {
							log.info("+++++ 我["+account.getDisplayName()+"]今天剩余战斗次数：" + remFights);
							times = remFights;
						}
					} 
				}
			} else {
				log.info("+++++ 设置不自动战斗...");
			}
		}

		// 未注册用户有一定几率随机PK一次
		if (account.remainingFights > 0 && !account.registered && Math.random() > 0.6) {
			log.info("+++++ 未注册用户["+account.getDisplayName()+"]：随机赠送一次自动PK体验...");
			battleOnce(account);
		}
	}

	// 03.自动探索
	private static void autoSearch(UserAccount account) {
		//'自动探索'功能
		if (checkFeature("自动探索", false)) {
			if (SessionHolder.currentAccountState().isEnabled("auto_search")) {
				int tryTimes = 0;
				// Allows at most two passes: tryTimes is 0 on the first and 1 on the second.
				while (tryTimes++ < 2) {
					boolean isRun = false;	//是否已处理，处理后刷新状态并结束
					ShowTask showTask = new ShowTask(account, false);
					showTask.execute();
					// In states 1 and 2, and in state 3 before the task time, isRun stays true, so
					// the show is refreshed and the method returns. Other states fall through to
					// the two-second wait and a second pass.
					switch (account.searchState) {
					case 1:
						isRun = true;
						break;
					case 2:
					{
						isRun = true;
						String taskId = SessionHolder.currentAccountState().getSearchTaskId();
						TaskDisplayTask displayTask = new TaskDisplayTask(account, taskId);
						displayTask.execute();
						break;
					}
					case 3:
					{
						isRun = true;
						String taskId = account.searchTarget;
						if (StringUtils.isBlank(taskId)) {
							taskId = SessionHolder.currentAccountState().getSearchTaskId();
						}
						TaskDisplayTask taskDisplayTask = new TaskDisplayTask(account, taskId);
						taskDisplayTask.execute();
						Snapshot taskInfo = taskDisplayTask.taskInfo;
						long now = System.currentTimeMillis() / 1000;
						// taskInfo.time is compared in whole seconds since the epoch, because now is
						// milliseconds divided by 1000.
						if (now > taskInfo.time) {
							//执行战斗事件
							FightTask fightTask = new FightTask(account);
							fightTask.execute();
							// For this task name with a step count of 0–2, the step parser and the
							// non-final over task run, and continue skips both the isRun check and
							// the sleep. This uses up one of the two passes.
							if(taskInfo.name.equals("2") && taskInfo.count <= 2) {
								log.info("+++++ 执行[高昌迷宫]任务第["+(taskInfo.count+1)+"]步。");
								TaskStepParser stepParser = new TaskStepParser(account);
								stepParser.execute();
								TaskOverTask overTask = new TaskOverTask(account, false);
								overTask.execute();
								continue;
							}
							//完成任务 
							TaskOverTask overTask = new TaskOverTask(account);
							overTask.execute();
							// After finishing the task, isRun is false, so the loop waits and
							// takes another pass to look at the new state.
							isRun = false;
						}
						break;
					}
					default:
						break;
					}
					if (isRun) {
						ShowTask refreshTask = new ShowTask(account, true);
						refreshTask.execute();
						return;	
					}
					// 休息2秒
					try {
						log.info("+++++ 我["+account.getDisplayName()+"]任务进行中，请稍候.....");
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						// Restores the interrupt flag; the loop still goes on to its next pass.
						Thread.currentThread().interrupt();
					}
				}
			} else {
				log.info("+++++ 设置不自动报名进行探索任务...");
			}

		}
	}

	private static void autoGrabHelper(UserAccount account) {
		if (checkFeature("自动抢助手", true)) {
			SlaveListTask action = new SlaveListTask(account);
			action.execute();
			if (account.helpers.isEmpty()) {
				log.info("+++++ 没有任何助手！");
			} else {
				log.info("+++++ 我["+account.getDisplayName()+"]的助手个数为[" + account.helpers.size() + "]...");
			}
			// Grabbing is tried only while the account has fewer than 3 helpers.
			if (account.helpers.size() < 3) {
				// 先找优先抓列表，再寻找其他朋友
				if (SessionHolder.currentAccountState().isEnabled("auto_grab_slave")) {
					if (SessionHolder.currentAccountState().isEnabled("valid_grab_list")) {
						// 优先抓列表中的人
						for (UserAccount friend : account.friends) {
							if (SessionHolder.currentAccountState().getGrabList().contains(friend.getDisplayName())) {
								log.info("+++++ 优先抓列表中的好友[" + friend.getDisplayName() + "]为助手...");
								GrabTask grabTask = new GrabTask(account, friend.userId);
								grabTask.execute();
								// 抢到之后继续按等级抢其他朋友
								break;
							}
						}	
					}	
					for (UserAccount friend : account.friends) {
						// Only friends of lower level with no master are grabbed, and only the
						// first such friend.
						if (account.level > friend.level && friend.master == null) {
							log.info("+++++ 尝试抓[" + friend.getDisplayName() + "]为助手...");
							GrabTask grabTask = new GrabTask(account, friend.userId);
							grabTask.execute();
							return;
						}
					}
				} else {
					log.info("+++++ 设置不自动抢助手...");
				}
			} else {
				log.info("+++++ 已经有3个助手了，不能再抢夺。");
			}	
		}
	}

	// 05.自动休息
	private static void autoRest(UserAccount account) {
		if (checkFeature("自动休息", false)) {
			// 没有在休息时才去朋友家休息
			if (account.restCount == 0) {
				if (SessionHolder.currentAccountState().isEnabled("auto_rest")) {
					// 优先去设置好的朋友或自己的马甲号家休息
					for (UserAccount friend : account.friends) {
						// Friends with restStatus 0 that are on the rest list or were seen by
						// markSeen are tried in friend order. After each attempt the show task
						// refreshes restCount: a count still at 0 moves on to the next friend, and
						// any other value stops the loop.
						if (friend.restStatus == 0 && SessionHolder.currentAccountState().isRest(friend.getDisplayName())) {
							log.info("+++++ 尝试去朋友[" + friend.getDisplayName() + "]家休息...");
							FriendRestAction action = new FriendRestAction(account, friend.userId);
							action.execute();							
							ShowTask showTask = new ShowTask(account);
							showTask.execute();
							if (account.restCount == 0) {
								continue;
							} 
							break;
						} else if (friend.restStatus == 0 && GameData.isSeen(account.prefixIndex, friend.getDisplayName())) {
							log.info("+++++ 尝试去自己的马甲号[" + friend.getDisplayName() + "]家休息...");
							FriendRestAction action = new FriendRestAction(account, friend.userId);
							action.execute();
							ShowTask showTask = new ShowTask(account);
							showTask.execute();
							if (account.restCount == 0) {
								continue;
							} 
							break;							
						}
					}
					// The fallback pass runs only if no preferred host worked. It covers friends
					// with restStatus 0 that are neither on the rest list nor seen.
					if (account.restCount == 0) {
						for (UserAccount friend : account.friends) {
							if (friend.restStatus == 0 && !SessionHolder.currentAccountState().isRest(friend.getDisplayName()) 
									&& !GameData.isSeen(account.prefixIndex, friend.getDisplayName())) {
								// 其他朋友
								log.info("+++++ 尝试去朋友[" + friend.getDisplayName() + "]家休息...");
								FriendRestAction action = new FriendRestAction(account, friend.userId);
								action.execute();							
								ShowTask showTask = new ShowTask(account);
								showTask.execute();
								if (account.restCount == 0) {
									continue;
								} 
								break;
							}
						}
					}
				} else {
					log.info("+++++ 设置不自动休息...");
				}
			}
		}
	}

	// 进行一次PK
	private static final void battleOnce(UserAccount account) {
		// 获取要挑战的人的ID
		FightFriendTask action = new FightFriendTask(account);
		action.execute();
		// The candidate list must be non-empty, because get(0) below throws on an empty list.
		List<UserAccount> friends = action.getFriends();
		// 查看这些人的竞技场信息
		for(UserAccount friend : friends) {
			DuelInfoTask infoTask = new DuelInfoTask(friend);
			infoTask.execute();
		}
		// 比较他们的战斗力
		Collections.sort(friends);
		UserAccount opponent = friends.get(0);
		log.info("+++++ 我["+account.getDisplayName()+"] 级["+account.level+"]HP["+account.life+"]强["+account.strength+"]敏["+account.agility+"]速["+account.speed+"]胜率["+account.getWinRate()+"%] VS 玩家["+opponent.getDisplayName()+"] 级["+opponent.level+"]HP["+opponent.life+"]强["+opponent.strength+"]敏["+opponent.agility+"]速["+opponent.speed+"]胜率["+opponent.getWinRate()+"%]");
		FightVsTask fightAction = new FightVsTask(account, opponent);
		fightAction.execute();
	}

	/**
	 * 判断此用户是否执行此项操作
	 * @param op 操作名称
	 * @param force 未注册用户是否随机执行
	 * @return 是否执行
	 */
	private static final boolean checkFeature(String op, boolean force) {
		UserAccount account = SessionHolder.currentAccount();
		// 未注册用户不做操作
		if (!account.registered) {
			if (force) {
				if (Math.random() < 0.7) {
					log.info("+++++ 用户["+account.getDisplayName()+"]：未注册，随机判定，不执行操作："+op);
					return false;
				}	
				return true;
			} else {
				log.info("+++++ 用户["+account.getDisplayName()+"]：未注册，不执行操作："+op);
				return false;
			}
		}
		return true;
	}
}
