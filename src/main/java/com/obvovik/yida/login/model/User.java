/*
 * Holds the signed-in user's profile as a process-wide singleton backed by preferences.
 * getInstance builds it on first use, either from stored values or as an empty default user when
 * no user id is stored. saveUser replaces it and writes every field back. logout drops it and
 * clears the stored id and type, so the next getInstance yields the default user. parseUser builds
 * a separate User from a server JSON object, which becomes current only once it is passed to
 * saveUser.
 */
package com.obvovik.yida.login.model;

import android.content.Context;
import android.widget.Toast;

import com.obvovik.yida.common.YidaApplication;
import com.obvovik.yida.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	/**
	 * Status codes for the user's submission; nothing in this class reads or sets them.
	 */
	public static final int USER_NOT_SUBMIT = 0;
	public static final int USER_DEAL = 1;
	public static final int USER_THROUGH = 2;
	public static final int USER_UN_THROUGH = 3;

	/**
	 * Values for userType. The default user carries -1, and the other two come from the caller of
	 * parseUser.
	 */
	public static final int TYPE_DEFAULT_USER = -1;
	public static final int TYPE_TMP_USER = 22;
	public static final int TYPE_NORMAL_USER = 23;

	/**
	 * Preference keys under which saveUser stores each field; parseUser also reads most of them as
	 * JSON field names.
	 */
	private static final String USERTYPE = "extgroupid";
	private static final String UID = "userId";
	private static final String MOBILE = "mobile";
	private static final String REALNAME = "realName";
	private static final String VERIFY = "verify";
	private static final String NICKNAME = "nickName";
	private static final String INTEGRATE = "integrate";
	private static final String USERLEVEL = "userLevel";
	private static final String USERBALANCE = "userBalance";
	private static final String DESC = "desc";
	private static final String BIRTHDAY = "birthday";
	private static final String INDUSTRY = "industry";
	private static final String POSITION = "position";
	private static final String HEADER = "header";
	private static final String EMAIL = "email";
	private static final String PASSWORD = "password";

	public int userType;
	public String uid;
	public String mobile;
	public String realName;
	public int verify;
	public String nickName;
	public int integrate;
	public String userLevel;
	public int userBalance;
	public String desc;
	public String birthday;
	public String industry;
	public String position;
	public String header;
	public String email;
	public String password;

	/**
	 * Shared by getInstance, saveUser and logout; saveUser overwrites it directly, without the
	 * lock used in getInstance.
	 */
	private static User instance = null;

	private User() {

	}

	public static User getInstance() {
		if (instance == null) {
			synchronized (User.class) {
				if (instance == null) {
					// a stored user id means a logged-in user; otherwise an empty default user
					String uid = (String) PreferenceUtils.getPreference(
							YidaApplication.getContext(), UID, "");
					// A null or empty stored id both lead to the default user, so logout's empty
					// id is enough to count as logged out.
					if (uid != null && !uid.equals("")) {
						instance = new User();
						Context context = YidaApplication.getContext();
						instance.mobile = (String) PreferenceUtils
								.getPreference(context, MOBILE, "");
						// Each cast matches the type saveUser passes for the same key: Integer for
						// userType, verify, integrate and userBalance, String for the rest.
						instance.userType = (Integer) PreferenceUtils
								.getPreference(context, USERTYPE,
										TYPE_DEFAULT_USER);
						instance.uid = uid;
						instance.realName = (String) PreferenceUtils
								.getPreference(context, REALNAME, "");
						instance.nickName = (String) PreferenceUtils
								.getPreference(context, NICKNAME, "");
						instance.verify = (Integer) PreferenceUtils
								.getPreference(context, VERIFY, 0);
						instance.integrate = (Integer) PreferenceUtils
								.getPreference(context, INTEGRATE, 0);
						instance.userLevel = (String) PreferenceUtils
								.getPreference(context, USERLEVEL, "");
						instance.mobile = (String) PreferenceUtils
								.getPreference(context, MOBILE, "");
						instance.userBalance = (Integer) PreferenceUtils
								.getPreference(context, USERBALANCE, 0);
						instance.desc = (String) PreferenceUtils.getPreference(
								context, DESC, "");
						instance.birthday = (String) PreferenceUtils
								.getPreference(context, BIRTHDAY, "");
						instance.industry = (String) PreferenceUtils
								.getPreference(context, INDUSTRY, "");
						instance.position = (String) PreferenceUtils
								.getPreference(context, POSITION, "");
						instance.header = (String) PreferenceUtils
								.getPreference(context, HEADER, "");
						instance.email = (String) PreferenceUtils
								.getPreference(context, EMAIL, "");
						instance.password = (String) PreferenceUtils
								.getPreference(context, PASSWORD, "");
					} else {
						// Every field is set to an empty string or zero, so callers never see null
						// strings from a default user.
						instance = new User();
						instance.userType = TYPE_DEFAULT_USER;
						instance.uid = "";
						instance.mobile = "";
						instance.realName = "";
						instance.nickName = "";
						instance.verify = 0;
						instance.integrate = 0;
						instance.userLevel = "";
						instance.userBalance = 0;
						instance.desc = "";
						instance.birthday = "";
						instance.industry = "";
						instance.position = "";
						instance.header = "";
						instance.email = "";
						instance.password = "";
					}
				}
				// Returns from inside the lock when another thread was not first; the outer return
				// covers calls after initialisation.
				return instance;
			}
		}
		return instance;
	}

	/**
	 * Only the id and type are cleared in preferences. The other stored fields stay, but
	 * getInstance ignores them while the id is empty.
	 */
	public static void logout() {
		if (instance != null)
			instance = null;
		PreferenceUtils.putPreference(YidaApplication.getContext(), UID, "");
		PreferenceUtils.putPreference(YidaApplication.getContext(), USERTYPE,
				TYPE_DEFAULT_USER);
	}

	/**
	 * Each field falls back to an empty string or 0 when the key is missing or JSON null. uid is
	 * read as a long and turned into a string, so the JSON value 123 gives "123".
	 */
	public static User parseUser(Context context, JSONObject json, int userType) {
		final User user = new User();
		try {
			user.userType = userType;

			if (json.isNull(MOBILE))
				user.mobile = "";
			else
				user.mobile = json.getString(MOBILE);

			if (json.isNull(UID))
				user.uid = "";
			else
				user.uid = String.valueOf(json.getLong(UID));

			if (json.isNull(VERIFY))
				user.verify = 0;
			else
				user.verify = json.getInt(VERIFY);

			if (json.isNull(REALNAME))
				user.realName = "";
			else
				user.realName = json.getString(REALNAME);

			if (json.isNull(NICKNAME))
				user.nickName = "";
			else {
				// An empty nickname is replaced with "匿名", while a missing or null one stays
				// empty.
				final String nick = json.getString(NICKNAME);
				if(nick.equals("")) user.nickName = "匿名";
				else user.nickName = nick;
			}

			if (json.isNull(INTEGRATE))
				user.integrate = 0;
			else
				user.integrate = json.getInt(INTEGRATE);

			// The balance comes from "yzCoin" and desc from "signature", while saveUser stores
			// them under the USERBALANCE and DESC keys.
			if (json.isNull("yzCoin"))
				user.userBalance = 0;
			else
				user.userBalance = json.getInt("yzCoin");

			if (json.isNull(USERLEVEL))
				user.userLevel = "";
			else
				user.userLevel = json.getString(USERLEVEL);

			if (json.isNull("signature"))
				user.desc = "";
			else
				user.desc = json.getString("signature");

			if (json.isNull(BIRTHDAY))
				user.birthday = "";
			else if(json.getString(BIRTHDAY) == null)
				user.birthday = "";
			else
				user.birthday = json.getString(BIRTHDAY);

			if (json.isNull(INDUSTRY))
				user.industry = "";
			else
				user.industry = json.getString(INDUSTRY);

			if (json.isNull(POSITION))
				user.position = "";
			else
				user.position = json.getString(POSITION);

			if (json.isNull(EMAIL))
				user.email = "";
			else
				user.email = json.getString(EMAIL);

			if (json.isNull(HEADER))
				user.header = "";
			else
				user.header = json.getString(HEADER);

			if (json.isNull(PASSWORD))
				user.password = "";
			else
				user.password = json.getString(PASSWORD);
		} catch (JSONException e) {
			// Fields after the failing one keep Java defaults (null strings, zero ints), and that
			// partly filled user is still returned.
			Toast.makeText(context, "数据格式错误", Toast.LENGTH_SHORT).show();
		}
		return user;
	}

	/**
	 * A null user is ignored. Otherwise the user becomes the current instance before every field
	 * is persisted, so getInstance returns it at once.
	 */
	public static void saveUser(User user, Context context) {
		if (user != null) {
			instance = user;
			PreferenceUtils.putPreference(context, USERTYPE, user.userType);
			PreferenceUtils.putPreference(context, UID, user.uid);
			PreferenceUtils.putPreference(context, MOBILE, user.mobile);
			PreferenceUtils.putPreference(context, REALNAME, user.realName);
			PreferenceUtils.putPreference(context, VERIFY, user.verify);
			PreferenceUtils.putPreference(context, NICKNAME, user.nickName);
			PreferenceUtils.putPreference(context, INTEGRATE, user.integrate);
			PreferenceUtils.putPreference(context, USERLEVEL, user.userLevel);
			PreferenceUtils.putPreference(context, USERBALANCE,
					user.userBalance);
			PreferenceUtils.putPreference(context, DESC, user.desc);
			PreferenceUtils.putPreference(context, BIRTHDAY, user.birthday);
			PreferenceUtils.putPreference(context, INDUSTRY, user.industry);
			PreferenceUtils.putPreference(context, POSITION, user.position);
			PreferenceUtils.putPreference(context, HEADER, user.header);
			PreferenceUtils.putPreference(context, EMAIL, user.email);
			PreferenceUtils.putPreference(context, PASSWORD, user.password);
		}
	}
}
