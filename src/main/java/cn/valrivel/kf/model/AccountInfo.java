/*
 * Mutable record with public fields and a no-argument constructor, holding no logic or checks.
 */
package cn.valrivel.kf.model;

public final class AccountInfo
{

    public String id;
    public String name;
    public String secret;
    public String token;
    // 物品描述、作用值
    public String description;
    public String affectValue;

    public AccountInfo()
    {
    }
}
