/*
 * Groups thirty string attributes of one profile record. They are filled either through the long
 * constructor or one by one with setters, and read back with getters. Most attributes come as a
 * pair: a base field and a field ending in Str. The class stores both members of each pair
 * separately and never derives one from the other. No value is checked, trimmed or converted, and
 * id gets a value only through its setter.
 */
package com.zaldavan.promotiontool.bean;

public class PersonalDetial {

	/**
	 * Every field starts as null. The no-argument constructor keeps them all null, while the long
	 * constructor fills all of them except id.
	 */
	private String id = null , birthDate = null , birthcity = null , birthcityStr = null , birthdistrict = null , 
			birthdistrictStr = null , birthprovince = null , birthprovinceStr = null , dating = null , datingStr = null , 
			educational = null , educationalStr = null , housing = null , housingStr = null , industry = null , industryStr = null , 
			livecity = null , livecityStr = null , livedistrict = null , livedistrictStr = null , liveprovince = null , 
			liveprovinceStr = null , monthlyincome = null , monthlyincomeStr = null , personHeight = null , personWeight = null , 
			position = null , positionStr = null , traffic = null , trafficStr = null ;
	
	/**
	 * With this constructor the object stays all null until setters run, so any getter called
	 * first returns null.
	 */
	public PersonalDetial() {
		
	}
	/**
	 * All twenty-nine parameters are String and bound by position only, so two arguments passed in
	 * the wrong order still compile and silently land in each other's fields. The parameter order
	 * follows the field declaration order with id left out.
	 */
	public PersonalDetial(String birthDate , String birthcity , String birthcityStr , String birthdistrict ,
			String birthdistrictStr ,String birthprovince , String birthprovinceStr , String dating , String datingStr , 
			String educational , String educationalStr ,String housing , String housingStr , String industry ,
			String industryStr , String livecity , String livecityStr , String livedistrict , String livedistrictStr , 
			String liveprovince ,  String liveprovinceStr , String monthlyincome , String monthlyincomeStr , 
			String personHeight , String personWeight , String position , String positionStr , String traffic, String trafficStr) {
		
		// Each argument is assigned to the field of the same name, null included. A null argument
		// therefore leaves that field null, just as the no-argument form would.
		this.birthDate = birthDate ;
		this.birthcity = birthcity ;
		this.birthcityStr = birthcityStr ;
		this.birthdistrict = birthdistrict ;
		this.birthdistrictStr = birthdistrictStr ;
		this.birthprovince = birthprovince ;
		this.birthprovinceStr = birthprovinceStr ;
		this.dating = dating ;
		this.datingStr = datingStr ;
		this.educational = educational ;
		this.educationalStr = educationalStr ;
		this.housing = housing ;
		this.housingStr = housingStr ;
		this.industry = industry ;
		this.industryStr = industryStr ;
		this.livecity = livecity ;
		this.livecityStr = livecityStr ;
		this.livedistrict = livedistrict ;
		this.livedistrictStr  = livedistrictStr ;
		this.liveprovince = liveprovince ;
		this.liveprovinceStr = liveprovinceStr ;
		this.monthlyincome = monthlyincome ;
		this.monthlyincomeStr = monthlyincomeStr ;
		// personHeight and personWeight have no Str partner and are stored as the given text. A
		// value like "170" must be parsed by the caller before any comparison or arithmetic.
		this.personHeight = personHeight ;
		this.personWeight = personWeight ;
		this.position = position ;
		this.positionStr = positionStr ;
		this.traffic = traffic ;
		this.trafficStr = trafficStr ;
	}
	
	/**
	 * setId is the only way id gets a value, since neither constructor assigns it. An object built
	 * with the long constructor still returns null from getId until this runs.
	 */
	public void setId(String id){
		this.id = id ;
	}
	public String getId(){
		return id ;
	}
	/**
	 * birthDate is kept as raw text with no format or date check, so any conversion to a date type
	 * happens in the caller.
	 */
	public void setBirthDate(String birthDate){
		this.birthDate = birthDate ;
	}
	public String getBirthDate(){
		return birthDate ;
	}
	
	public void setBirthcity(String birthcity){
		this.birthcity = birthcity ;
	}
	public String getBirthcity(){
		return birthcity ;
	}
	
	public void setBirthcityStr(String birthcityStr){
		this.birthcityStr = birthcityStr ;
	}
	public String getBirthcityStr(){
		return birthcityStr ;
	}
	
	public void setBirthdistrict(String birthdistrict){
		this.birthdistrict = birthdistrict ;
	}
	public String getBirthdistrict(){
		return birthdistrict ;
	}
	
	/**
	 * Setting birthdistrictStr leaves birthdistrict untouched, so keeping the two members of a
	 * pair consistent is the caller's job.
	 */
	public void setBirthdistrictStr(String birthdistrictStr){
		this.birthdistrictStr = birthdistrictStr ;
	}
	public String getBirthdistrictStr(){
		return birthdistrictStr ;
	}
	
	public void setBirthprovince(String birthprovince){
		this.birthprovince = birthprovince ;
	}
	public String getBirthprovince(){
		return birthprovince ;
	}
	
	public void setBirthprovinceStr(String birthprovinceStr){
		this.birthprovinceStr = birthprovinceStr ;
	}
	public String getBirthprovinceStr(){
		return birthprovinceStr ;
	}
	
	
	public void setDating(String dating){
		this.dating = dating ;
	}
	public String getDating(){
	    return dating ;
	}
	
	public void setDatingStr(String datingStr){
		this.datingStr = datingStr ;
	}
	public String getDatingStr(){
		return datingStr ;
	}
	
	public void setEducational(String educational){
		this.educational = educational ;
	}
	public String getEducational(){
		return educational ;
	}
	
	public void setEducationalStr(String educationalStr){
		this.educationalStr = educationalStr ;
	}
	public String getEducationalStr(){
	    return educationalStr ;
	}
	
	public void setHousing(String housing){
		this.housing = housing ;
	}
	public String getHousing(){
		return housing ;
	}
	
	
	public void setHousingStr(String housingStr){
		this.housingStr = housingStr ;
	}
	public String getHousingStr(){
		return housingStr ;
	}
	
	
	public void setIndustry(String industry){
		this.industry = industry ;
	}
	public String getIndustry(){
		return industry ;
	}
	
	public void setIndustryStr(String industryStr){
		this.industryStr = industryStr ;
	}
	public String getIndustryStr(){
		return industryStr ;
	}
	
	public void setLivecity(String livecity){
		this.livecity = livecity ;
	}
	public String getLivecity(){
		return livecity ;
	}
	
	public void setLivecityStr(String livecityStr){
		this.livecityStr = livecityStr ;
	}
	public String getLivecityStr(){
		return livecityStr ;
	}
	
	public void setLivedistrict(String livedistrict){
		this.livedistrict = livedistrict ;
	}
	public String getLivedistrict(){
		return livedistrict ;
	}
	
	public void setLivedistrictStr(String livedistrictStr){
		this.livedistrictStr = livedistrictStr ;
	}
	public String getLivedistrictStr(){
		return livedistrictStr ;
	}
	
	public void setLiveprovince(String liveprovince){
		this.liveprovince = liveprovince ;
	}
	public String getLiveprovince(){
		return liveprovince ;
	}
	
	public void setLiveprovinceStr(String liveprovinceStr){
		this.liveprovinceStr = liveprovinceStr ;
	}
	public String getLiveprovinceStr(){
		return liveprovinceStr ;
	}
	
	/**
	 * monthlyincome and monthlyincomeStr are independent text values, and neither setter parses or
	 * updates the other.
	 */
	public void setMonthlyincome(String monthlyincome){
		this.monthlyincome = monthlyincome ;
	}
	public String getMonthlyincome(){
		return monthlyincome ;
	}
	
	public void setMonthlyincomeStr(String monthlyincomeStr){
		this.monthlyincomeStr= monthlyincomeStr ;
	}
	public String getMonthlyincomeStr(){
		return monthlyincomeStr ;
	}
	
	public void setPersonHeight(String personHeight){
		this.personHeight = personHeight ;
	}
	public String getPersonHeight(){
		return personHeight ;
	}
	
	public void setPersonWeight(String personWeight){
		this.personWeight = personWeight ;
	}
	public String getPersonWeight(){
		return personWeight ;
	}
	
	public void setPosition(String position){
		this.position = position ;
	}
	public String getPosition(){
		return position ;
	}
	
	public void setPositionStr(String positionStr){
		this.positionStr = positionStr ;
	}
	public String getPositionStr(){
		return positionStr ;
	}
	
	public void setTraffic(String traffic){
		this.traffic = traffic ;
	}
	public String getTraffic(){
		return traffic ;
	}
	
	/**
	 * As with every pair, this setter changes only trafficStr, and traffic keeps whatever it held
	 * before.
	 */
	public void setTrafficStr(String trafficStr){
		this.trafficStr = trafficStr ;
	}
	public String getTrafficStr(){
		return trafficStr ;
	}
	
}
