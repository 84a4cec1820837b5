/*
 * Holds one site account's login data, game statistics and related lists, and derives ranking,
 * status text, win rate, level bonus and growth figures from them. Identity is the site prefix
 * plus user name: the three-argument constructor builds the registry key from them, and equals and
 * hashCode compare only those two fields. compareTo orders accounts by level, summed strength,
 * agility and speed, and win rate, which getWinRate computes and keeps in the winRate field. login
 * hands the account to a site action class chosen by prefix, and the growth methods expect skills
 * to hold ScoreItem objects.
 */
package cn.valrivel.kf.model;

import cn.valrivel.kf.config.GameData;
import cn.valrivel.kf.exception.AppException;
import cn.valrivel.kf.site.action.BaseSiteAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

// 用户账号：保存一个站点的登录账号信息
public final class UserAccount implements Keyed, Comparable
{

    // 序号
    public int sequence;

    // 令牌
    public String token;

    // 密码
    public String password;

    // 站点前缀索引
    public int prefixIndex;

    // 站点前缀
    public String prefix;

    // 用户名
    public String name;

    // Cookie
    public String cookie;

    // 状态标志（0-未登录 1-已登录 2-运行中 3-成功 4-已停止 5-失败）
    public int status = 0;

    // 服务器名
    public String serverName;

    // 昵称
    public String nickname;

    // 游戏等级
    public int level;

    // 生命
    public int life;

    // 强壮
    public int strength;

    // 敏捷
    public int agility;

    // 速度
    public int speed;

    // 注册表主键
    public String key;

    // 胜利次数
    public int wins;

    // 失败次数
    public int losses;

    // 合作用户
    public UserAccount partner = null;

    // 扩展字段
    public String note;

    // 排名
    public int rank;

    // 区服 ID
    public int zoneId = -1;

    // 扩展字段：备注
    public String remark;

    // 描述
    public String description = "";

    // 头像
    public String avatar;

    // 备份账号
    public UserAccount backup;

    public int multiplier = 1;

    // 备忘录
    public String memo;

    // 成就列表
    public List achievements = new ArrayList();

    // 好友列表
    public List<UserAccount> friends = new ArrayList<UserAccount>();

    // 公会列表
    public List guilds = new ArrayList();

    // 技能
    public List skills = new ArrayList();

    // 消息列表
    public List messages = new ArrayList();

    // 标签列表
    public List tags = new ArrayList();

    // 胜率
    public int winRate;

    // 联系方式
    public String contact;

    // 电子邮箱
    public String email;

    // 签名
    public String signature = "";

    // 锁定
    public boolean locked = false;

    // 生命精元
    public boolean hasVitality;

    // 灵魂腰带
    public boolean hasSoulBelt;

    // 速度之靴
    public boolean hasSpeedBoots;

    // 力量手套
    public boolean hasStrengthGlove;

    // 更新时间
    public String updatedAt;

    // 邮箱数量
    public int mailCount;

    // 好友数量
    public int friendCount;

    // 公会数量
    public int guildCount;

    // 击杀数
    public int killCount;

    // 死亡数
    public int deathCount;

    // 任务数量
    public int taskCount;

    // 经验、荣誉
    public int exp;
    public int honor;

    // 公会
    public String guild;
    public String guildId;

    // 称号
    public int titleId;

    // 宠物、武器、背包物品
    public List<Tally> pets = new ArrayList<Tally>();
    public List<RankedItem> weapons = new ArrayList<RankedItem>();
    public String weaponText;
    public List<NameValue> bagItems = new ArrayList<NameValue>();

    // 经验、荣誉未能偷取的次数
    public int basinExp;
    public int basinHonor;

    // 剩余战斗次数
    public int remainingFights;

    // 已注册
    public boolean registered;

    // 列表序号
    public int order;

    // 副本队伍、报名记录、决斗、最佳公会活动
    public String teamId;
    public String enrollRecord;
    public String duelId;
    public String bestGuildEvent;

    // 休息状态（1-有朋友在我家休息）、在我家休息的朋友、休息次数
    public int restStatus;
    public UserAccount restingFriend;
    public int restCount;

    // 游戏用户 ID（vsid）
    public String userId;

    // 搜索任务状态与目标
    public int searchState;
    public String searchTarget;

    // 助手、我的主人
    public List<UserAccount> helpers = new ArrayList<UserAccount>();
    public UserAccount master;

    // 重试次数
    public int retryCount;

    // 游戏地址、邀请地址、事件页面
    public String gameUrl;
    public String url;
    public String eventHtml;

    /**
     * Leaves key, prefix and name null, so such an account has no usable registry key until they
     * are set.
     */
    public UserAccount()
    {
    }

    public UserAccount(String prefix, String name)
    {
        this(prefix, name, null);
    }

    /**
     * The key is user.prefix.name; for example, prefix a and name bob give user.a.bob.
     * UserRegistry stores the account under this field, and interning makes equal keys share one
     * String instance.
     */
    public UserAccount(String prefix, String name, String password)
    {
        this.prefix = prefix;
        this.prefixIndex = GameData.prefixIndexOf(prefix);
        this.name = name;
        this.password = password;
        this.key = new StringBuilder("user.").append(this.prefix).append(".").append(this.name).toString();
        this.key = key.intern();
    }

    // 获取显示名称
    public final String getDisplayName()
    {
        // Falls back to the login name when the nickname is null, empty or whitespace.
        if(StringUtils.isBlank(nickname))
            return name;
        else
            return nickname;
    }

    // 实现接口 Comparable
    @Override
    public final int compareTo(Object object)
    {
        // 实现接口 Comparable
        UserAccount other = (UserAccount)object;
        // A null opponent, or one with a blank server name, makes this account sort lower.
        if(other == null || StringUtils.isBlank(other.serverName))
            return -1;

        // At a higher level, this account ranks higher if its summed strength, agility and speed
        // is not below the other's, or if its win rate is at most 20 under the other's. Otherwise
        // control falls to the final -1. For example, levels 10 and 8, totals 90 and 100, and win
        // rates 50 and 65 give 50 >= 45, so the result is 1.
        if(level > other.level)
        {
            if(strength + agility + speed >= other.strength + other.agility + other.speed
                    || getWinRate() >= other.getWinRate() - 20)
                return 1;
        }
        else if(level == other.level)
        {
            // At equal level, equal scores rank the same; ranking higher needs every score at
            // least as high, or both a larger total and a higher win rate.
            if(strength == other.strength
                    && agility == other.agility
                    && speed == other.speed)
                return 0;
            if(strength >= other.strength
                    && agility >= other.agility
                    && speed >= other.speed)
                return 1;

            if(strength + agility + speed > other.strength + other.agility + other.speed
                    && getWinRate() > other.getWinRate())
                return 1;

            return -1;
        }
        else if(strength + agility + speed > other.strength + other.agility + other.speed
                && getWinRate() > other.getWinRate() + 20)
            return 1;

        // Reached when a higher-level account meets neither condition, or a lower-level one misses
        // either; 0 comes only from equal levels with equal stats.
        return -1;
    }

    // 实现接口 Keyed
    @Override
    public final String getKey()
    {
        // Returns the key field built by the constructor, which ServiceRegistry uses to file the
        // account.
        return key;
    }

    // 获取状态显示
    public final String getStatusText()
    {
        // Maps the status codes 0 to 5 listed at the field; any other value gives the unknown
        // text.
        switch (status)
        {
        case 0:
            return "未登录";

        case 1:
            return "已登录";

        case 2:
            return "运行中";

        case 3:
            return "成功";

        case 4:
            return "已停止";

        case 5:
            return "失败";
        }

        return "未知";
    }

    // 获取胜率（首次计算后缓存）
    public final int getWinRate()
    {
        // Zero marks the rate as not yet computed, so an account whose real rate is 0 recomputes
        // it on every call.
        if(winRate == 0)
        {
            // With no games played, 0 is returned without storing anything, which avoids dividing
            // by zero.
            if(wins + losses <= 0)
                return 0;
            // Whole percent rounded down: 3 wins and 1 loss give 75. Once nonzero, the stored
            // value is kept until UserProfileTask reads new wins and losses and clears it.
            winRate = 100 * wins / (wins + losses);
        }

        return winRate;
    }

    @Override
    public final int hashCode()
    {
        // Hashes the same two fields that equals compares, so equal accounts share a hash code and
        // can serve as HashMap keys.
        final int prime = 31;
        int result = 1;
        result = prime * result + (name == null ? 0 : name.hashCode());
        result = prime * result + (prefix == null ? 0 : prefix.hashCode());

        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        UserAccount other = (UserAccount)obj;
        // Two null names, or two null prefixes, count as equal.
        if(name == null)
        {
            if(other.name != null)
                return false;
        }
        else if(!name.equals(other.name))
            return false;
        if(prefix == null)
        {
            if(other.prefix != null)
                return false;
        }
        else if(!prefix.equals(other.prefix))
            return false;

        return true;
    }

    // 登录
    public final void login() throws AppException
    {
        try
        {
            // The action class is chosen by site prefix and built with its no-argument
            // constructor; perform then receives this account.
            Class c = GameData.siteClass(prefix);
            BaseSiteAction action = (BaseSiteAction)c.newInstance();

            action.perform(this);
        }
        catch(AppException e)
        {
            // An AppException passes through unchanged. Any other failure, including a class that
            // is not a BaseSiteAction, is wrapped with a login-failed message.
            throw e;
        }
        catch(Exception e)
        {
            throw new AppException("登录失败！", e);
        }
    }

    // 获取等级奖励（竞技点）
    public final int getLevelBonus()
    {
        // The tier counts completed tens of levels, capped at 4 from level 41 up; Java division
        // truncates, so level 0 gives tier 0.
        int tier = (level - 1) / 10;
        if(tier > 4)
            tier = 4;

        int bonus = 0;
        // Level 25 gives tier 2, so 25 * 4 * 3 = 300, plus 200 for the 21-30 band, for 500. Level
        // 50 gives tier 4, so 50 * 4 * 5 = 1000, plus 2200, for 3200.
        if(level != 0)
            bonus = level * 4 * (tier + 1);

        if(level > 20 && level <= 30)
            bonus += 200;
        else if(level > 30 && level <= 40)
            bonus += 400;
        else if(level > 40 && level <= 45)
            bonus += 1200;
        else if(level > 45)
            bonus += 2200;

        return bonus;
    }

    // 获取成长值
    public final double getGrowthRatio()
    {
        double result;

        // Level 1 has no levels gained to average over.
        if(strength + agility + speed <= 0 || level <= 1)
            return 0;

        // Each owned belt, pair of boots or glove counts 5 toward the deduction below.
        int buffs = 0;
        if(hasSoulBelt)
            buffs++;
        if(hasSpeedBoots)
            buffs++;
        if(hasStrengthGlove)
            buffs++;

        int kind123Count = 0; // 类型 1、2、3 的技能数
        int kind5Count = 0; // 类型 5 的技能数

        // Each skill must be a ScoreItem, or the cast throws ClassCastException.
        for(Iterator iterator = skills.iterator(); iterator.hasNext();)
        {
            ScoreItem item = (ScoreItem)iterator.next();
            // Kinds 1 to 3 deduct 5 each and kind 5 deducts 9; kind 4 matters only to the life
            // ratio, and other kinds to neither.
            switch (item.kind)
            {
            case 1:
            case 2:
            case 3:
                kind123Count++;
                break;

            case 4:
            default:
                break;

            case 5:
                kind5Count++;
                break;
            }
        }

        // 扣除加成后按等级平均
        result = (strength + agility + speed - 5 * buffs - 5 * kind123Count - 9 * kind5Count - 9) / (double)(level - 1);
        return result;
    }

    // 获取生命成长值
    public final double getLifeGrowthRatio()
    {
        double result;

        // No life, or level 1 or lower, returns 0 before any division by level - 1.
        if(life <= 0 || level <= 1)
            return 0;

        int vitalityFlag = 0;
        if(hasVitality)
            vitalityFlag = 1;

        // 是否存在类型 4 的技能
        int kind4Flag = 0;
        // Stops at the first kind-4 skill, so several kind-4 skills still deduct 20 only once.
        for(Iterator iterator = skills.iterator(); iterator.hasNext();)
        {
            ScoreItem item = (ScoreItem)iterator.next();

            switch (item.kind)
            {
            case 4:
                kind4Flag = 1;
                break;

            case 1:
            case 2:
            case 3:
            case 5:
            default:
                break;
            }

            if(kind4Flag == 1)
                break;
        }

        // 扣除加成后按等级平均
        result = (life - 73 - 20 * kind4Flag - 13 * vitalityFlag) / (double)(level - 1);
        // Example: 200 life, vitality, a kind-4 item, level 3: (200 - 73 - 20 - 13) / 2 = 47.0.
        return result;
    }

}
