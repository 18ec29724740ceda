/*
 * Holds sixty-one string values for one record in a single mutable object, with one setter and one
 * getter per field and no other behaviour. There is no declared constructor, so every field starts
 * as null and a getter returns null until its setter has been called. Several accessor names
 * differ from the field they touch, and two pairs of near-identical names map to separate fields.
 * The accessor name, not the field name, therefore decides which value is read or written.
 */
package com.zaldavan.promotiontool.bean;

public class PersonalInfo {

	/**
	 * No value is validated, trimmed or converted. Numbers such as lat, lng and the count fields
	 * are all text, so callers parse them and handle null or malformed input themselves.
	 */
	private String	authorizeId = null , openId = null, id = null, strUid = null, 
			nickName = null, sex = null, personImgUrl = null,	backgroundImg = null, personalIncome = null,
			qianMing = null, qq = null, qrcode = null, realName = null, historyMoney = null, tieziCount = null,
			userFenxiCount = null, userFollowCount = null, userLikeCount = null , fansCount = null  ,
			isFollow = null, isUser = null, isadd = null, isfriend = null, address = null, cityId = null, provinceId = null,
			contacts = null,tel = null, telNickname = null, telPwd = null, tiezicount = null, tradeId = null,
			tuxiang = null, txAccount = null, txPwd = null, ysbalance = null, deviceId = null, deviceType = null,
			regType = null, roleId = null, secretCode = null, secretcode = null, merIntegral = null, merchantName = null,
			name = null, pwd = null, sign = null, sinaName = null, sinaStatus = null, stationName = null,
			alipayacount = null , baiduUserId = null , balance = null , channelId = null , code = null , createTime = null ,
			ispromotion = null , lat = null , lng = null , loginTime = null , loginToken = null ;
	
	public void setAuthorizeId(String authorizeId){
		this.authorizeId = authorizeId ;
	}
	public String getAuthorizeId(){
		return authorizeId ;
	}
	
	public void setOpenId(String openId){
		this.openId = openId ;
	}
	public String getOpenId(){
		return openId ;
	}
	
	/**
	 * id and strUid are separate fields, so setId does not touch the value returned by getUid.
	 */
	public void setId(String id){
		this.id = id ;
	}
	public String getId(){
		return id ;
	}
	
	/**
	 * setUid and getUid write and read the field strUid, so the value is reached under this
	 * accessor pair rather than under the field's own name.
	 */
	public void setUid(String strUid){
		this.strUid = strUid ;
	}
	public String getUid(){
		return strUid ;
	}
	
	/**
	 * setNickname and getNickname use the field nickName, whose capital N the accessor names do
	 * not share.
	 */
	public void setNickname(String nickName){
		this.nickName = nickName ;
	}
	public String getNickname(){
		return nickName ;
	}
	
	public void setSex(String sex){
		this.sex = sex ;
	}
	public String getSex(){
		return sex ;
	}
	
	public void setPersonImgUrl(String personImgUrl){
		this.personImgUrl = personImgUrl ;
	}
	public String getPersonImgUrl(){
		return personImgUrl ;
	}
	
	public void setBackgroundImg(String backgroundImg){
		this.backgroundImg = backgroundImg ;
	}
	public String getBackgroundImg(){
		return backgroundImg ;
	}
	
	public void setPersonalIncome(String personalIncome){
		this.personalIncome = personalIncome;
	}
	public String getPersonalIncome(){
		return personalIncome ;
	}
	
	
	public void setQianMing(String qianMing){
		this.qianMing = qianMing ;
	}
	public String getQianMing(){
		return qianMing ;
	}
	
	/**
	 * setQQ and getQQ read and write the lower-case field qq.
	 */
	public void setQQ(String qq){
		this.qq = qq ;
	}
	public String getQQ(){
		return qq ;
	}
	
	public void setQrcode(String qrcode){
		this.qrcode = qrcode ;
	}
	public String getQrcode(){
		return qrcode ;
	}
	
	public void setRealName(String realName){
		this.realName = realName ;
	}
	public String getRealName(){
		return realName ;
	}
	
	public void setHistoryMoney(String historyMoney){
		this.historyMoney = historyMoney ;
	}
	public String getHistoryMoney(){
		return historyMoney ;
	}
	
	public void setFansCount(String fansCount){
		this.fansCount = fansCount ;
	}
	public String getFansCount(){
		return fansCount  ;
	}
	/**
	 * tieziCount here and tiezicount below are two distinct fields. A value stored with
	 * setTieziCount is not returned by getTizicount, and the reverse also holds.
	 */
	public void setTieziCount(String tieziCount){
		this.tieziCount = tieziCount ;
	}
	public String getTieziCount(){
		return tieziCount ;
	}
	
	public void setUserFenxiCount(String userFenxiCount){
		this.userFenxiCount = userFenxiCount ;
	}
	public String getUserFenxiCount(){
		return userFenxiCount ;
	}
	
	public void setUserFollowCount(String userFollowCount){
		this.userFollowCount = userFollowCount ;
	}
	public String getUserFollowCount(){
		return userFollowCount ;
	}
	
	public void setUserLikeCount(String userLikeCount){
		this.userLikeCount = userLikeCount ;
	}
	public String getUserLikeCount(){
		return userLikeCount ;
	}
	
	public void setIsFollow(String isFollow){
		this.isFollow = isFollow ;
	}
	public String getIsFollow(){
		return isFollow ;
	}
	
	public void setIsUser(String isUser){
		this.isUser = isUser ;
	}
	public String getIsUser(){
		return isUser ;
	}
	
	
	/**
	 * setIsAdd and getIsAdd store into isadd, whose case differs from the accessor names.
	 */
	public void setIsAdd(String isadd){
		this.isadd = isadd ;
	}
	public String getIsAdd(){
		return isadd ;
	}
	public void setIsfriend(String isfriend){
		this.isfriend = isfriend ;
	}
	public String getIsfriend(){
		return isfriend ;
	}
	
	public void setAddress(String address){
		this.address = address ;
	}
	public String getAddress(){
		return address ;
	}
	
	/**
	 * setProvince and getProvince read and write provinceId, and setCity and getCity below use
	 * cityId. The two are set independently, so nothing keeps a city consistent with its province.
	 */
	public void setProvince(String provinceId){
		this.provinceId = provinceId ;
	}
	public String getProvince(){
		return provinceId ;
	}
	
	public void setCity(String cityId){
		this.cityId = cityId ;
	}
	public String getCity(){
		return cityId ;
	}
	
	public void setContacts(String contacts){
		this.contacts = contacts ;
	}
	public String getContacts(){
		return contacts ;
	}
	
	public void setTel(String tel){
		this.tel = tel ;
	}
	public String getTel(){
		return tel ;
	}
	
	public void setTelNickname(String telNickname){
		this.telNickname = telNickname ;
	}
	public String getTelNickname(){
		return telNickname ;
	}
	
	public void setTelPwd(String telPwd){
		this.telPwd = telPwd ;
	}
	public String getTelPwd(){
		return telPwd ;
	}
	
	/**
	 * setTizicount and getTizicount use the field tiezicount, whose spelling differs from the
	 * accessor. It is separate from tieziCount above.
	 */
	public void setTizicount(String tiezicount){
		this.tiezicount = tiezicount ;
	}
	public String getTizicount(){
		return tiezicount ;
	}
	public void setTradeId(String tradeId){
		this.tradeId = tradeId ;
	}
	public String getTradeId(){
		return tradeId ;
	}
	public void setTuxiang(String tuxiang){
		this.tuxiang = tuxiang ;
	}
	public String getTuxiang(){
		return tuxiang ;
	}
	public void setTxAccount(String txAccount){
		this.txAccount = txAccount ;
	}
	public String getTxAccount(){
		return txAccount ;
	}
	public void setTxPwd(String txPwd){
		this.txPwd = txPwd ;
	}
	public String getTxPwd(){
		return txPwd ;
	}
	public void setYsbalance(String ysbalance){
		this.ysbalance = ysbalance ;
	}
	public String getYsbalance(){
		return ysbalance ;
	}
	public void setDeviceId(String deviceId){
		this.deviceId = deviceId ;
	}
	public String getDeviceId(){
		return deviceId ;
	}
	
	public void setDeviceType(String deviceType){
		this.deviceType = deviceType ;
	}
	public String getDeviceType(){
		return deviceType ;
	}
	
	public void setRegType(String regType){
		this.regType = regType ;
	}
	public String getRegType(){
		return regType ;
	}
	public void setRoleId(String roleId){
		this.roleId = roleId ;
	}
	public String getRoleId(){
		return roleId ;
	}
	
	/**
	 * secretCode and secretcode are two separate fields with their own accessor pairs, so writing
	 * through setSecretCode leaves getSecretcode unchanged.
	 */
	public void setSecretCode(String secretCode){
		this.secretCode = secretCode ;
	}
	public String getSecretCode(){
		return secretCode ;
	}
	public void setSecretcode(String secretcode){
		this.secretcode = secretcode ;
	}
	public String getSecretcode(){
		return secretcode ;
	}
	
	public void setMerIntegral(String merIntegral){
		this.merIntegral = merIntegral ;
	}
	public String getMerIntegral(){
		return merIntegral ;
	}
	public void setMerchantName(String merchantName){
		this.merchantName = merchantName ;
	}
	public String getMerchantName(){
		return merchantName ;
	}
	
	
	public void setName(String name){
		this.name = name ;
	}
	public String getName(){
		return name ;
	}
	
	public void setPwd(String pwd){
		this.pwd = pwd ;
	}
	public String getPwd(){
		return pwd ;
	}
	
	public void setSign(String sign){
		this.sign = sign ;
	}
	public String getSign(){
		return sign ;
	}
	
	/**
	 * setSignName and getSignName store into sinaName, not into sign. setSign and getSign above
	 * use the separate field sign.
	 */
	public void setSignName(String sinaName){
		this.sinaName = sinaName ;
	}
	public String getSignName(){
		return sinaName ;
	}
	
	public void setSinaStatus(String sinaStatus){
		this.sinaStatus = sinaStatus ;
	}
	public String getSinaStatus(){
		return sinaStatus ;
	}
	
	public void setStationName(String stationName){
		this.stationName = stationName ;
	}
	public String getStationName(){
		return stationName ;
	}
	
	public void setAlipayacount(String alipayacount){
		this.alipayacount = alipayacount ;
	}
	public String getAlipayacount(){
		return alipayacount ;
	}
	
	public void setBaiduUserId(String baiduUserId){
		this.baiduUserId = baiduUserId ;
	}
	public String getBaiduUserId(){
		return baiduUserId ;
	}
	
	/**
	 * balance and ysbalance above are separate text values, and neither setter updates the other.
	 */
	public void setBalance(String balance){
		this.balance = balance ;
	}
	public String getBalance(){
		return balance ;
	}
	
	public void setChannelId(String channelId){
		this.channelId = channelId ;
	}
	public String getChannelId(){
		return channelId ;
	}
	
	public void setCode(String code){
		this.code = code ;
	}
	public String getCode(){
		return code ;
	}
	
	public void setIspromotion(String ispromotion){
		this.ispromotion = ispromotion ;
	}
	public String getIspromotion(){
		return ispromotion ;
	}
	
	/**
	 * lat and lng are set separately with no parsing or range check. Converting them to numbers
	 * and checking that both are present is left to callers.
	 */
	public void setLat(String lat){
		this.lat = lat ;
	}
	public String getLat(){
		return lat ;
	}
	
	public void setLng(String lng){
		this.lng = lng ;
	}
	public String getLng(){
		return lng ;
	}
	
	public void setLoginTime(String loginTime){
		this.loginTime = loginTime ;
	}
	public String getLoginTime(){
		return loginTime ;
	}
	
	public void setLoginToken(String loginToken){
		this.loginToken = loginToken ;
	}
	public String getLoginToken(){
		return loginToken ;
	}
	
	/**
	 * createTime and loginTime are text with no format check, so comparing two of them as times
	 * requires parsing them first.
	 */
	public void setCreateTime(String createTime){
		this.createTime = createTime ;
	}
	public String getCreateTime(){
		return createTime ;
	}
	
	
}
