/*
 * Mutable box holding one UserGameDetailData reference in a public field.
 */
package ZXIN;

public final class UserGameDetailDataHolder
{
    public UserGameDetailDataHolder()
    {
    }
    
    public UserGameDetailDataHolder(UserGameDetailData value)
    {
	this.value = value;
    }
    
    public UserGameDetailData value;
}
