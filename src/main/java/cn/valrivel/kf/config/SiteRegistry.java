/*
 * Maps site keys to the action classes that handle them, filled in the constructor.
 */
package cn.valrivel.kf.config;

import java.util.HashMap;

final class SiteRegistry extends HashMap
{
  SiteRegistry()
  {
    put("happygougou", cn.valrivel.kf.site.action.ManyouInviteAction.class);
    put("renren", cn.valrivel.kf.site.action.RenrenLoginAction.class );
  }
}
