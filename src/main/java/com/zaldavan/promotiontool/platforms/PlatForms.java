/*
 * Holds one third-party sign-in: the platform name, the open id, access token and optional union
 * id it returned, plus the nickname, gender, picture address, province and city it reported. The
 * constructors fill only the credential fields; the profile fields and type stay null until their
 * setters run.
 */
package com.zaldavan.promotiontool.platforms;

/**
 * The third-party account the user signed in with: platform, its ids and token, and the profile
 * the platform reported.
 */
public class PlatForms {
	private String partform;
	private String openId;
	/**
	 * Stored and returned as given; this class does not refresh or check it.
	 */
	private String accessToken;
	private String unionId;
	private String type;
	private String nickName;
	private String gender;
	private String figureurl;
	private String province;
	private String city;

	public PlatForms() {
	}

	public PlatForms(String partform, String openId, String accessToken) {
		this.partform = partform;
		this.openId = openId;
		this.accessToken = accessToken;
	}

	/**
	 * Delegates to the three-argument constructor first, so both set partform, openId and
	 * accessToken the same way, then adds unionId; with the other constructors unionId stays null.
	 */
	public PlatForms(String partform, String openId, String accessToken, String unionId) {
		this(partform, openId, accessToken);
		this.unionId = unionId;
	}

	public String getPartform() {
		return partform;
	}

	public void setPartform(String partform) {
		this.partform = partform;
	}

	/** The platform's open id (the name is spelled so by its callers). */
	public String getOptenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getFigureurl() {
		return figureurl;
	}

	public void setFigureurl(String figureurl) {
		this.figureurl = figureurl;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
