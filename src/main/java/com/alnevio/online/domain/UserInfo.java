/*
 * Parses a user profile from server JSON into display fields, linked third-party platforms and
 * played games, then registers the object through UserInfoUtils.putUserInfo. Nicknames come back
 * as a CharSequence, so VIP users can carry an image badge. Both lists are created empty in the
 * constructor and parseJson only appends to them, so parsing twice into one object adds the
 * entries again.
 */
package com.alnevio.online.domain;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.alnevio.online.constant.HttpConstant;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.SNSType;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.JSONUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.utils.UserInfoUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo extends Domain {

	public static final String TABLE_NAME = "t_userinfo";
	public static final String M_USER_ID = "t_user_id";
	public static final String M_NAME = "t_user_name";
	public static final String M_AGE = "t_user_age";
	public static final String M_HEAD = "t_head_url";
	public static final String M_SEX = "t_user_sex";
	public static final String M_DATE = "t_data";

	private static final long serialVersionUID = 1L;

	private int sdkUserId; // 用户id
	private String nickName; // 昵称(用户名称)
	private String sign; // 签名
	private String headUrl; // 头像url
	private ArrayList<UserGame> gameList;// 用户常玩的游戏集合
	private int sex = -1; // -1 未知
	private int age = -1; // 年龄
	private boolean isVip = false; // vip
	private String area = null; // 地区
	private String phone = null;
	private boolean isBindPhone = false; // 是否绑定了手机
	private boolean isFriend = false; // 是否是好友
	private ArrayList<SNSInfo> snsList; // 用户能分享到的平台
	private boolean isOnline;

	public UserInfo() {
		snsList = new ArrayList<SNSInfo>();
		gameList = new ArrayList<UserGame>();
	}

	@Override
	public JSONObject buildJson() {
		return null;
	}

	public int getAge() {
		return age;
	}

	public String getArea() {
		return area;
	}

	/**
	 * Returns the live list, so changes made through it alter this object.
	 */
	public ArrayList<UserGame> getGameList() {
		return gameList;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	/**
	 * A blank nickname falls back to the id as text, and that value is written back into nickName.
	 * For VIP users a space is appended and an ImageSpan of gm.png covers it: "Ann" becomes "Ann "
	 * with the span on index 3 to 4.
	 */
	public CharSequence getNickName() {
		if (StringUtil.isBlank(nickName)) {
			nickName = sdkUserId + "";
		}

		if (isVip) {
			Drawable drawable = ImageCacheUtil.getInstance().loadResDrawable(
					Global.getInstance().getApplicationContext(), "gm.png");
			ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
			String simbol = nickName + " ";
			SpannableString spannableString = new SpannableString(simbol);
			spannableString.setSpan(span, simbol.length() - 1, simbol.length(),
					Spannable.SPAN_INTERMEDIATE);
			return spannableString;
		}

		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public int getSdkUserId() {
		return sdkUserId;
	}

	public int getSex() {
		return sex;
	}

	/**
	 * 获取用户签名
	 * 
	 * @return
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * 用户可以分享到的平台
	 * 
	 * @return
	 */
	public ArrayList<SNSInfo> getSnsList() {
		return snsList;
	}

	public boolean isBindPhone() {
		return isBindPhone;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isVip() {
		return isVip;
	}

	@Override
	public void parseJson(JSONObject jsonObject) throws Exception {
		this.sign = JSONUtil.getString(jsonObject, "signature", "");
		this.sdkUserId = JSONUtil.getInt(jsonObject, "sdkUserPriId", 0);
		this.nickName = JSONUtil.getString(jsonObject, "nickName", "");

		String head = JSONUtil.getString(jsonObject, "head", "");
		if (!StringUtil.isBlank(head))
			this.headUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + head;

		this.sex = JSONUtil.getInt(jsonObject, "gender", -1); // -1 未知
		this.age = JSONUtil.getInt(jsonObject, "age", -1);
		this.area = JSONUtil.getString(jsonObject, "area", null);

		// Only a vip value of exactly 1 sets the flag. A value of 0, any other number or a missing
		// key clears it.
		int isVip = JSONUtil.getInt(jsonObject, "vip", 0);

		if (isVip == 1) {
			this.isVip = true;
		} else {
			this.isVip = false;
		}

		/**
		 * 用户能分享到那些平台
		 */
		String[] snss = JSONUtil.getStringArray(jsonObject, "snsList", null);
		// Each entry is parsed as an int platform code. An entry that throws, for example one that
		// is not numeric, is skipped by the catch, and a code SNSType maps to null is ignored.
		if (snss != null) {
			int size = snss.length;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					try {
						int value = Integer.parseInt(snss[i]);
						SNSType type = SNSType.getShareTypeByValue(value);
						if (type != null) {
							// A PHONE code also marks the phone as bound and fills phone with a
							// fixed number.
							if (type == SNSType.PHONE) {
								this.isBindPhone = true;
								this.phone = "10000000000";
							}
							// The new SNSInfo carries only its type, so its uid, tokens and expiry
							// stay unset.
							this.snsList.add(new SNSInfo(SNSType
									.getShareTypeByValue(value)));
						}

					} catch (Exception e) {
						continue;
					}
				}
			}
		}

		/**
		 * 用户玩过的游戏
		 */
		JSONArray array = JSONUtil
				.getJSONArray(jsonObject, "productList", null);
		int size;
		// A non-empty productList adds one UserGame per element, and an element that is not an
		// object throws out of parseJson. Otherwise a non-blank productIcon becomes a single game
		// that has only imageUrl set.
		if(array != null && (size = array.length()) > 0){
			for(int i = 0; i < size; i++){
				JSONObject object = array.getJSONObject(i);
				UserGame userGame = new UserGame();
				userGame.parseJson(object);
				gameList.add(userGame);
			}
		}else{
			String icon =  JSONUtil.getString(jsonObject, "productIcon", null);
			String iconUrl = HttpConstant.SERVER_RESOURCE_SPREFIX + icon;
			if(!StringUtil.isBlank(icon)) {
				UserGame userGame = new UserGame();
				userGame.setImageUrl(iconUrl);
				gameList.add(userGame);
			}
		}

		/**
		 * 用户关系，1：好友
		 */
		int relation = JSONUtil.getInt(jsonObject, "relation", 0);

		// Only relation 1 sets isFriend. Other values leave the field as it was, which is false on
		// a new object.
		if (relation == 1) {
			this.isFriend = true;
		}

		// Runs last, so an exception anywhere earlier in parseJson skips the registration.
		UserInfoUtils.putUserInfo(this);
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBindPhone(boolean isBindPhone) {
		this.isBindPhone = isBindPhone;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setGameList(ArrayList<UserGame> gameList) {
		this.gameList = gameList;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSdkUserId(int sdkUserId) {
		this.sdkUserId = sdkUserId;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setSnsList(ArrayList<SNSInfo> snsList) {
		this.snsList = snsList;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

}
