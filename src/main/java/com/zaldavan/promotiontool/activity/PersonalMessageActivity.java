/*
 * Shows and edits a user's profile: birthday, height, weight, residence, birthplace and seven
 * option fields such as education and income. On create it posts a detail request, and the parsed
 * reply fills the row text views. Tapping a row opens a full-screen popup: date wheels, a text
 * entry, a single wheel, or three linked province, city and district wheels. Lists come from
 * PersonalMessageOptionAction when it returns them, and are otherwise requested so the reply
 * handler can open the popup. Each request writes a tag into the application singleton just before
 * posting, and onRequestEnd switches on that shared tag to decide how to read the reply. Each
 * confirm posts an edit carrying one field and updates the row text locally.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.action.PersonalMessageOptionAction;
import com.zaldavan.promotiontool.bean.PersonalDetial;
import com.zaldavan.promotiontool.bean.PersonalMessageAreasBean;
import com.zaldavan.promotiontool.bean.PersonalMessageOptionBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.widget.ArrayWheelAdapter;
import com.zaldavan.promotiontool.view.widget.NumericWheelAdapter;
import com.zaldavan.promotiontool.view.widget.OnWheelChangedListener;
import com.zaldavan.promotiontool.view.widget.OnWheelScrollListener;
import com.zaldavan.promotiontool.view.widget.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//个人信息编辑
public class PersonalMessageActivity extends BaseActivity implements HttpCallBack {
	/**
	 * The text view the single-wheel popup writes into; its id also decides which field the shared
	 * confirm and cancel branches submit or log.
	 */
	private TextView mSelecPopuTxt;

	/**
	 * Year, month and day written by updateDays on each date wheel change and read when the
	 * birthday is confirmed.
	 */
	private int mMonthStr;

	private int mDaysStr;

	private int mYearStr;

	/**
	 * Each popup is rebuilt on every open, and the cancel and confirm cases dismiss the latest
	 * instance, so they assume that popup was opened first.
	 */
	private PopupWindow popupDate,popupWheel,popupCity;
	/**
	 * units_only is the single option wheel; City and Area are reassigned each time PopupCity
	 * builds the cascade and are read by the list listeners and the reply handler.
	 */
	private WheelView units_only,City,Area;
	/**
	 * Names shown on the wheels, index-aligned with mAreaList, mCityList and mRegionList;
	 * popupData is the single-wheel counterpart of mOptionList.
	 */
	private String[] ProvinceArray,CityArray,AreaArray,popupData;
	/**
	 * Names of the current cascade picks, used to build the residence or birthplace text, plus the
	 * name under the single wheel when scrolling last stopped.
	 */
	private String strProvince,strCity,strArea,mSelecPopuStr;
	/**
	 * 1 while the cascade edits residence, 2 for birthplace; set on the row click before the
	 * picker opens and read by every cascade listener and by the cascade confirm.
	 */
	private int iswheel;
	//个人资料类
	private PersonalDetial proDetial = null;
	private TextView tv_birthday = null;//生日
	private TextView tv_height = null;//身高
	private TextView tv_weight = null;//体重
	private TextView tv_residence = null;//居所
	private TextView tv_birthplace = null;//出生地
	private TextView tv_education  = null;//学历
	private TextView tv_industry  = null;//行业
	private TextView tv_monthincome  = null;//月收入
	private TextView tv_position  = null;//职位
	private TextView tv_housing  = null;//住房
	private TextView tv_traffic  = null;//交通
	private TextView tv_marrylove  = null;//婚恋
	/**
	 * The list behind the open single-wheel popup; it is replaced on each option row tap, and
	 * confirm reads the chosen id from it by wheel index.
	 */
	List<PersonalMessageOptionBean> mOptionList = new ArrayList<PersonalMessageOptionBean>();
	/**
	 * Provinces, the cities of the chosen province, and the districts of the chosen city, in the
	 * same order as their name arrays.
	 */
	List<PersonalMessageAreasBean> mAreaList = new ArrayList<PersonalMessageAreasBean>();
	List<PersonalMessageAreasBean> mCityList  = new ArrayList<PersonalMessageAreasBean>();
	List<PersonalMessageAreasBean> mRegionList = new ArrayList<PersonalMessageAreasBean>();
	/**
	 * Server ids of the current choices; option ids are set on confirm, area ids as the cascade
	 * wheels move, and null means no choice for that level.
	 */
	private String intEducation,intIndustry,intMonthincome,intPosition,intHousing,intTraffic,
	intMarrylove,intLiveprovince,intLivecity,intLivedistrict,intBirthprovince,intBirthcity,intBirthdistrict;

	/**
	 * Request tags for option and area lists; they share the application's http-type slot with the
	 * endpoint paths, so every value must differ from those paths and from each other.
	 */
	private final String PERSINALMESSGES_OPTION_EDU = "OPTION_EDU" ,PERSINALMESSGES_OPTION_IND = "OPTION_IND" ,
			PERSINALMESSGES_OPTION_MON = "OPTION_MON",PERSINALMESSGES_OPTION_POS = "OPTION_POS" ,
			PERSINALMESSGES_OPTION_HOU= "OPTION_HOU" ,PERSINALMESSGES_OPTION_TRA = "OPTION_TRA" ,
			PERSINALMESSGES_OPTION_MAR = "OPTION_MAR",
			PERSINALMESSGES_PRO = "PERSINALMESSGES_PRO",PERSINALMESSGES_CITY = "PERSINALMESSGES_CITY" ,
			PERSINALMESSGES_AREA = "PERSINALMESSGES_AREA";
	/**
	 * Filled by submitInfo; the per-field edits below build their own PersonalDetial instead.
	 */
	private PersonalDetial revisePer = new PersonalDetial();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalmessage);
		// Views must be bound before the profile request, because its reply writes into them
		// through updateView.
		initView();
		proDetial = new PersonalDetial();
		queryPersonalDetail();//获取用户个人数据
	}

	/**
	 * Binds the title and the twelve value text views; every later method writes to these fields,
	 * so this must run before any request or click.
	 */
	private void initView(){
		TextView tvtxt = (TextView) findViewById(R.id.title_text);
		tvtxt.setVisibility(View.VISIBLE);
		tvtxt.setText(R.string.personalmessage);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_height = (TextView) findViewById(R.id.tv_height);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_residence = (TextView) findViewById(R.id.tv_residence);
		tv_birthplace = (TextView) findViewById(R.id.tv_birthplace);
		tv_education  = (TextView) findViewById(R.id.tv_education);
		tv_industry  = (TextView) findViewById(R.id.tv_industry);
		tv_monthincome  = (TextView) findViewById(R.id.tv_monthincome);
		tv_position  = (TextView) findViewById(R.id.tv_position);
		tv_housing  = (TextView) findViewById(R.id.tv_housing);
		tv_traffic  = (TextView) findViewById(R.id.tv_traffic);
		tv_marrylove  = (TextView) findViewById(R.id.tv_marrylove);

	}
	//更新个人资料数据
	public void updateView(){
		// Copies each non-null field of proDetial into its row, so a field absent from the reply
		// leaves that row's current text; height and weight get a unit, e.g. 170 shows as "170
		// CM".
		if(proDetial.getBirthDate()!=null){
			tv_birthday.setText(proDetial.getBirthDate().toString());
		}
		if(proDetial.getPersonHeight()!=null){
			tv_height.setText(proDetial.getPersonHeight().toString()+" CM");
		}
		if(proDetial.getPersonWeight()!=null){
			tv_weight.setText(proDetial.getPersonWeight().toString()+" KG");
		}
		if(proDetial.getLiveprovinceStr()!=null){
			// Taiwan, Hong Kong and Macau are shown by the province name alone; any other province
			// is joined with its city and district, e.g. A, B and C give "A-B-C".
			if(proDetial.getLiveprovinceStr().equals("台湾省")||proDetial.getLiveprovinceStr().equals("香港特别行政区")||proDetial.getLiveprovinceStr().equals("澳门特别行政区")){
				tv_residence.setText(proDetial.getLiveprovinceStr());
			}else{
				tv_residence.setText(proDetial.getLiveprovinceStr()+"-"+proDetial.getLivecityStr()+"-"+proDetial.getLivedistrictStr());
			}
		}
		// Birthplace follows the same display rule as residence.
		if(proDetial.getBirthprovinceStr()!=null){
			if(proDetial.getBirthprovinceStr().equals("台湾省")||proDetial.getBirthprovinceStr().equals("香港特别行政区")||proDetial.getBirthprovinceStr().equals("澳门特别行政区")){
				tv_birthplace.setText(proDetial.getBirthprovinceStr());
			}else{
				tv_birthplace.setText(proDetial.getBirthprovinceStr()+"-"+proDetial.getBirthcityStr()+"-"+proDetial.getBirthdistrictStr());
			}
		}
		if(proDetial.getEducationalStr()!=null){
			tv_education.setText(proDetial.getEducationalStr());
		}
		if(proDetial.getIndustryStr()!=null){
			tv_industry.setText(proDetial.getIndustryStr());
		}
		if(proDetial.getMonthlyincomeStr()!=null){
			tv_monthincome.setText(proDetial.getMonthlyincomeStr());
		}
		if(proDetial.getPositionStr()!=null){
			tv_position.setText(proDetial.getPositionStr());
		}
		if(proDetial.getHousingStr()!=null){
			tv_housing.setText(proDetial.getHousingStr());
		}
		if(proDetial.getTrafficStr()!=null){
			tv_traffic.setText(proDetial.getTrafficStr());
		}
		if(proDetial.getDatingStr()!=null){
			tv_marrylove.setText(proDetial.getDatingStr());
		}
	}

	/**
	 * Gathers the displayed birthday, height and weight text, including any unit suffix, and the
	 * id fields picked through the popups into revisePer; it sends nothing itself.
	 */
	void submitInfo(){
		revisePer.setBirthDate(tv_birthday.getText().toString());
		revisePer.setPersonHeight(tv_height.getText().toString());
		revisePer.setPersonWeight(tv_weight.getText().toString());
		revisePer.setLiveprovince(intLiveprovince);
		revisePer.setLivecity(intLivecity);
		revisePer.setLivedistrict(intLivedistrict);
		revisePer.setBirthprovince(intBirthprovince);
		revisePer.setBirthcity(intBirthcity);
		revisePer.setBirthdistrict(intBirthdistrict);
		revisePer.setEducational(intEducation);
		revisePer.setIndustry(intIndustry);
		revisePer.setMonthlyincome(intMonthincome);
		revisePer.setPosition(intPosition);
		revisePer.setHousing(intHousing);
		revisePer.setTraffic(intTraffic);
		revisePer.setDating(intMarrylove);
	}

	/**
	 * Single click handler for the profile rows and for the buttons inside the popups, dispatching
	 * on view id; each branch logs an analytics event before acting.
	 */
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFM");
			finish();
			break;
		case R.id.rl_birthday:
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFA");
			PopupDate();
			break;
		case R.id.rl_height://填写身高
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFB");
			PopupEditHeight(tv_height,0);
			break;
		case R.id.rl_weight://体重
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFC");
			PopupEditHeight(tv_weight,1);
			break;

		case R.id.rl_residence://居所
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFD");
			// Marks the cascade as editing residence, so the wheel listeners write the live ids
			// and confirm sends them.
			iswheel = 1;
			// Provinces are level "1" under parent "0"; a null from the cache means they are not
			// loaded, so they are requested and the popup opens from onRequestEnd instead.
			mAreaList = PersonalMessageOptionAction.getAREASLists("1","0");
			if(mAreaList!= null){
				ProvinceArray = new String[mAreaList.size()];
				for(int i= 0 ;i<mAreaList.size();i++){
					ProvinceArray[i] = mAreaList.get(i).getName();
				}
				// City and area arrays are sized to the current lists here; PopupCity then refills
				// them for the first province.
				if(mCityList!= null){
					CityArray = new String[mCityList.size()];
				}
				if(mRegionList!= null){
					AreaArray = new String[mRegionList.size()];
				}
				PopupCity(ProvinceArray,mAreaList);//三级联动
			}else{
				getPersonalMessageAreas(PERSINALMESSGES_PRO,"1","0");
			}
			break;
		case R.id.rl_birthplace://出生地
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFE");
			// Same flow as residence; only iswheel differs, which routes the picked ids to the
			// birth fields.
			iswheel = 2;
			mAreaList = PersonalMessageOptionAction.getAREASLists("1","0");
			if(mAreaList != null){
				ProvinceArray = new String[mAreaList.size()];
				for(int i= 0 ;i<mAreaList.size();i++){
					ProvinceArray[i] = mAreaList.get(i).getName();
				}
				if(mCityList!= null){
					CityArray = new String[mCityList.size()];
				}
				if(mRegionList!= null){
					AreaArray = new String[mRegionList.size()];
				}
				PopupCity(ProvinceArray,mAreaList);//三级联动
			}else{
				getPersonalMessageAreas(PERSINALMESSGES_PRO,"1","0");
			}
			break;

		case R.id.rl_education://学历

			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFF");
			// Option rows share one pattern: a cached list opens the wheel at once, otherwise a
			// request tagged with the row's key is sent and the reply handler opens the same
			// popup.
			mOptionList = PersonalMessageOptionAction.getEduLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_education);
			}else{
				// The second argument names the option group asked for in the request body.
				getPersonalMessageOption(PERSINALMESSGES_OPTION_EDU,"educational");
			}
			break;
		case R.id.rl_industry://行业
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFG");
			mOptionList = PersonalMessageOptionAction.getIndustryLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_industry);
			}else{
				getPersonalMessageOption(PERSINALMESSGES_OPTION_IND,"industry");
			}
			break;
		case R.id.rl_monthincome://月收入
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFH");
			mOptionList = PersonalMessageOptionAction.getMoneyLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_monthincome);
			}else{
				getPersonalMessageOption(PERSINALMESSGES_OPTION_MON,"monthlyincome");
			}
			break;
		case R.id.rl_position://职位
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFI");
			mOptionList = PersonalMessageOptionAction.getPositionLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_position);
			}else{
				getPersonalMessageOption(PERSINALMESSGES_OPTION_POS,"position");
			}
			break;
		case R.id.rl_housing://住房
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFJ");
			mOptionList = PersonalMessageOptionAction.getHousingLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_housing);
			}else{
				getPersonalMessageOption(PERSINALMESSGES_OPTION_HOU,"housing");
			}
			break;
		case R.id.rl_traffic://交通
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFK");
			mOptionList = PersonalMessageOptionAction.getTrafficLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_traffic);
			}else{
				getPersonalMessageOption(PERSINALMESSGES_OPTION_TRA,"traffic");
			}
			break;
		case R.id.rl_marrylove://婚恋
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFL");
			mOptionList = PersonalMessageOptionAction.getDatingLists();
			if(mOptionList!=null){
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_marrylove);
			}else{
				getPersonalMessageOption(PERSINALMESSGES_OPTION_MAR,"dating");
			}
			break;

		case R.id.personal_data_cancel://生日取消
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFAB");
			popupDate.dismiss();
			break;
		case R.id.personal_data_confirm://生日确定
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFAA");
			// The text is built from the values updateDays last stored, e.g. year Y, month 6 and
			// day 15 give "Y年6月15日", and goes in the first constructor position with every other
			// position null.
			String strDate = mYearStr+"年"+mMonthStr+"月"+mDaysStr+"日" ;
			submitEditPersonal(new PersonalDetial(strDate, null,
					null, null, null, null, null, null,
					null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null, 
					null, null, null, null, null));
			// The row is updated right after posting; the edit reply is not read.
			tv_birthday.setText(strDate);
			popupDate.dismiss();
			break;
		case R.id.personal_popup_cancel://公共下拉取消
			popupWheel.dismiss();
			// Cancel only differs in which analytics event it logs, chosen from the row the popup
			// was opened for.
			switch (mSelecPopuTxt.getId()) {
			case R.id.tv_education:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFFB");
				break;
			case R.id.tv_industry:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFGB");
				break;
			case R.id.tv_monthincome:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFHB");
				break;
			case R.id.tv_position:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFIB");
				break;
			case R.id.tv_housing:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFJB");
				break;
			case R.id.tv_traffic:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFKB");
				break;
			case R.id.tv_marrylove:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFLB");
				break;

			}
			break;
		case R.id.personal_popup_confirm://公共下拉确定
			// mSelecPopuStr is the name under the wheel when scrolling last stopped, so it matches
			// the item read through getCurrentItem below.
			mSelecPopuTxt.setText(mSelecPopuStr);
			switch (mSelecPopuTxt.getId()) {
			case R.id.tv_education:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFFA");
				// The wheel index is applied directly to mOptionList, which works because
				// getWheelData built popupData from this same list in the same order; the id, not
				// the name, is submitted.
				intEducation = mOptionList.get(units_only.getCurrentItem()).getId();
				// Each option has its own position among the 29 constructor arguments and the rest
				// are null, so one request carries one field.
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, intEducation, null, null, null, null,
						null, null, null, null, null, null, null, null, null, null,
						null, null, null, null,null));

				break;
			case R.id.tv_industry:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFGA");
				intIndustry = mOptionList.get(units_only.getCurrentItem()).getId();
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, null, null, null, null, intIndustry,
						null, null, null, null, null, null, null, null, null, null,
						null, null, null, null,null));

				break;
			case R.id.tv_monthincome:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFHA");
				intMonthincome = mOptionList.get(units_only.getCurrentItem()).getId();
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, null, null, null, null, null,
						null, null, null, null, null, null, null, intMonthincome, null, null,
						null, null, null, null,null));

				break;
			case R.id.tv_position:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFIA");
				intPosition = mOptionList.get(units_only.getCurrentItem()).getId();
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, null, null, null,null, null,
						null, null, null, null, null, null, null, null, null, null,
						null, intPosition, null, null,null));

				break;
			case R.id.tv_housing:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFJA");
				intHousing = mOptionList.get(units_only.getCurrentItem()).getId();
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, null, null, intHousing, null, null,
						null, null, null, null, null, null, null, null, null, null,
						null, null, null, null,null));

				break;
			case R.id.tv_traffic:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFKA");
				intTraffic = mOptionList.get(units_only.getCurrentItem()).getId();
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, null, null, null,null, null,
						null, null, null, null, null, null, null, null, null, null,
						null, null, null, intTraffic,null));

				break;
			case R.id.tv_marrylove:
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFLA");
				intMarrylove = mOptionList.get(units_only.getCurrentItem()).getId();
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, intMarrylove,
						null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, null, null,
						null, null, null, null,null));

				break;
			}
			popupWheel.dismiss();
			break;
		case R.id.personal_city_cancel://三级取消
			// Both residence and birthplace events are logged on cancel because this button is
			// shared by the two pickers.
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFDB");
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFEB");
			popupCity.dismiss();
			break;
		case R.id.personal_city_confirm://三级联动确定
			// Names that are null or the literal text "null" become empty, so a province without
			// cities shows as "P--" instead of carrying that word into the row.
			if(strProvince==null||strProvince.equals("null")){
				strProvince="";
			}
			if(strCity==null||strCity.equals("null")){
				strCity="";
			}
			if(strArea==null||strArea.equals("null")){
				strArea="";
			}
			// Only the id group matching iswheel is sent: province, city and district ids in the
			// constructor positions used for residence here, and those used for birthplace in the
			// next branch.
			if(iswheel == 1){
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFDA");
				submitEditPersonal(new PersonalDetial(null, null,
						null, null, null, null, null, null,
						null, null, null, null, null, null,
						null, intLivecity, null, intLivedistrict, null,intLiveprovince,null,null, null, null,
						null, null, null, null,null));
				tv_residence.setText(strProvince+"-"+strCity+"-"+strArea);
			}else if(iswheel ==2){
				MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFEA");
				submitEditPersonal(new PersonalDetial(null, intBirthcity,
						null, intBirthdistrict, null, intBirthprovince, null,
						null,null, null, null, null, null, null,
						null, null, null, null, null, null, null, null, null, null,
						null, null, null, null,null));
				tv_birthplace.setText(strProvince+"-"+strCity+"-"+strArea);
			}
			popupCity.dismiss();
			break;
		case R.id.btn_height_cancel://填写身高取消
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFBB");
			// Only cancel is routed here; the height popup's confirm button has its own listener
			// in PopupEditHeight.
			popupHeight.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * Shared by the height and weight entry, since only one entry popup is built per tap.
	 */
	private PopupWindow popupHeight;
	//填身高
	private void PopupEditHeight(final TextView mShow,final int  flag) {
		View mView = ((LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
				.inflate( R.layout.popu_edit_height, null );
		final EditText editHeight = (EditText) mView.findViewById(R.id.editTextHeight);
		TextView btn_height_qd = (TextView) mView.findViewById(R.id.btn_height_qd);
		TextView height_dw = (TextView) mView.findViewById(R.id.height_dw);
		// Tapping the unit label clears the input.
		height_dw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				editHeight.setText("");
			}
		});
		if(flag == 0){
			((TextView) mView.findViewById(R.id.popu_heigth_title)).setText("填写身高");
			((TextView) mView.findViewById(R.id.height_dw)).setText("单位:（CM）");
		}else if(flag == 1){
			((TextView) mView.findViewById(R.id.popu_heigth_title)).setText("填写体重");
			editHeight.setHint("例如：50");
			((TextView) mView.findViewById(R.id.height_dw)).setText("单位:（KG）");
		}
		btn_height_qd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The trimmed text is shown with its unit, e.g. input " 172 " shows "172 CM",
				// while the request carries the bare "172"; an empty input is sent as an empty
				// string.
				String strText = editHeight.getText().toString().trim();
				if(flag == 0){
					mShow.setText(strText+" CM");
					submitEditPersonal(new PersonalDetial(null, null,
							null, null, null, null,null, null,
							null, null, null, null, null, null, null,
							null, null, null, null, null, null, null,null, strText,
							null, null, null, null,null));
				}else if(flag == 1){
					mShow.setText(strText+" KG");
					submitEditPersonal(new PersonalDetial(null, null,
							null, null, null, null,null, null,
							null, null, null, null, null, null, null,
							null, null, null, null, null, null, null,null, null,
							strText, null, null, null,null));
				}
				popupHeight.dismiss();
			}
		});
		// Every popup here is built the same way: full display width and height, focusable,
		// accepting outside touches, and dropped below the title bar.
		popupHeight = new PopupWindow(mView,
				getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		popupHeight.setBackgroundDrawable(new BitmapDrawable());
		popupHeight.setFocusable(true);
		popupHeight.setOutsideTouchable(true);
		popupHeight.update();
		popupHeight.showAsDropDown(findViewById(R.id.layout_titles));
	}
	/**
	 * 
	 * 公共弹出下拉框
	 */
	private void PopupMenu(final String[] unitsValues,TextView tv) {

		// Builds the one-column wheel from unitsValues at index 0; the TextView goes into
		// mSelecPopuTxt so the shared confirm and cancel handlers know which row is being edited.
		View mView = ((LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
				.inflate( R.layout.personal_message_popu, null );
		units_only = (WheelView) mView.findViewById(R.id.units);
		ArrayWheelAdapter<String> unitsAdapter = new ArrayWheelAdapter<String>(this, unitsValues);
		unitsAdapter.setItemResource(R.layout.units_item);
		unitsAdapter.setItemTextResource(R.id.text);
		unitsAdapter.setEmptyItemResource(R.layout.units_item);
		unitsAdapter.setTextSize(18);
		unitsAdapter.setTextColor(Color.parseColor("#878787"));
		units_only.setViewAdapter(unitsAdapter);
		units_only.setCurrentItem(0);
		mSelecPopuTxt = tv;
		// With no values the method returns before the popup is created, so nothing is shown,
		// although mSelecPopuTxt has already been replaced.
		if(unitsValues.length ==0)return;
		// Index 0 is preselected, so confirming without scrolling keeps the first value.
		mSelecPopuStr = unitsValues[0];
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The name is refreshed only when scrolling stops, which keeps it in step with
				// getCurrentItem at confirm time.
				mSelecPopuStr = unitsValues[units_only.getCurrentItem()];
			}
		};
		units_only.addScrollingListener(scrollListener);

		popupWheel = new PopupWindow(mView,
				getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		popupWheel.setBackgroundDrawable(new BitmapDrawable());
		popupWheel.setFocusable(true);
		popupWheel.setOutsideTouchable(true);
		popupWheel.update();
		popupWheel.showAsDropDown(findViewById(R.id.layout_titles));
	}
	/**
	 * 
	 * 三级联动地区
	 */
	private void PopupCity(final String[] provinces,final List<PersonalMessageAreasBean> mAreaList) {

		// Opens the three-wheel picker: provinces come from the arguments, while city and district
		// lists are taken from the cache for the first province and its first city, or requested
		// when the cache returns null.
		View mView = ((LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
				.inflate( R.layout.personal_message_popup_areas, null );
		final WheelView Province = (WheelView) mView.findViewById(R.id.Province);
		City = (WheelView) mView.findViewById(R.id.City);
		Area = (WheelView) mView.findViewById(R.id.Area);
		ArrayWheelAdapter<String> unitsAdapter = new ArrayWheelAdapter<String>(this, provinces);
		unitsAdapter.setItemResource(R.layout.units_item);
		unitsAdapter.setItemTextResource(R.id.text);
		unitsAdapter.setEmptyItemResource(R.layout.units_item);
		unitsAdapter.setTextColor(Color.parseColor("#878787"));
		Province.setViewAdapter(unitsAdapter);
		// An empty province list returns before the popup is created.
		if(mAreaList.size() ==0)return;
		strProvince = mAreaList.get(0).getName();
		// The first province's id goes into both the residence and birthplace groups, as the first
		// district's id does in updateAreas; confirm sends only the group chosen by iswheel.
		intLiveprovince = mAreaList.get(0).getId();
		intBirthprovince = mAreaList.get(0).getId();
		// Cities are level "2" under a province id and districts level "3" under a city id.
		mCityList = PersonalMessageOptionAction.getAREASLists("2", mAreaList.get(0).getId());
		if(mCityList!= null){
			CityArray = new String[mCityList.size()];
			for(int i= 0 ;i<mCityList.size();i++){
				CityArray[i] = mCityList.get(i).getName();
			}
			if(mCityList.size() !=0){
				strCity = mCityList.get(0).getName();
				mRegionList = PersonalMessageOptionAction.getAREASLists("3", mCityList.get(0).getId());
				if(mRegionList!= null){
					AreaArray = new String[mRegionList.size()];
					for(int i= 0 ;i<mRegionList.size();i++){
						AreaArray[i] = mRegionList.get(i).getName();
					}
					updateAreas(Area);
				}else{
					// When districts must be fetched, the reply handler fills the Area wheel
					// later.
					getPersonalMessageAreas(PERSINALMESSGES_AREA,"3",mCityList.get(0).getId());//获得区/县
				}
			}

			updateCities(City);
		}else{
			getPersonalMessageAreas(PERSINALMESSGES_CITY,"2",mAreaList.get(0).getId());//获得市
		}
		// Province listener: clears the city and district wheels when scrolling starts, so no
		// stale children show beside a new province, then on stop loads the cities of the chosen
		// province.
		OnWheelScrollListener ProvinceListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// Emptying the arrays also clears the matching names and ids, so confirming for a
				// province that has no cities sends null city and district ids.
				if(CityArray!=null&&CityArray.length!=0){
					CityArray = new String[]{};
					updateCities(City);
					strCity = "";
					if(iswheel==1){
						intLivecity = null ;
					}else if(iswheel==2){
						intBirthcity =null;
					}
					strArea = "";
					if(iswheel==1){
						intLivedistrict = null ;
					}else if(iswheel==2){
						intBirthdistrict =null;
					}
				}
				if(AreaArray!=null&&AreaArray.length!=0){
					AreaArray = new String[]{};
					updateAreas(Area);
					strArea = "";
					if(iswheel==1){
						intLivedistrict = null ;
					}else if(iswheel==2){
						intBirthdistrict =null;
					}
				}
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				strProvince = mAreaList.get(Province.getCurrentItem()).getName();
				if(iswheel==1){
					intLiveprovince = mAreaList.get(Province.getCurrentItem()).getId();
				}else if(iswheel==2){
					intBirthprovince = mAreaList.get(Province.getCurrentItem()).getId();
				}
				// A null result triggers a city request whose reply refills the City wheel.
				mCityList = PersonalMessageOptionAction.getAREASLists("2", mAreaList.get(Province.getCurrentItem()).getId());
				if(mCityList!= null){
					CityArray = new String[mCityList.size()];
					for(int i= 0 ;i<mCityList.size();i++){
						CityArray[i] = mCityList.get(i).getName();
					}
					// A province without cities leaves the city name and id empty and the wheel
					// blank.
					if(mCityList.size() ==0 ){
						strCity = "";
						if(iswheel==1){
							intLivecity = null ;
						}else if(iswheel==2){
							intBirthcity =null;
						}
					}else{
						strCity = mCityList.get(0).getName();
						mRegionList = PersonalMessageOptionAction.getAREASLists("3", mCityList.get(0).getId());
						if(mRegionList!= null){
							AreaArray = new String[mRegionList.size()];
							for(int i= 0 ;i<mRegionList.size();i++){
								AreaArray[i] = mRegionList.get(i).getName();
							}
							updateAreas(Area);
							// With no districts the district id is cleared, and the city wheel is
							// still refreshed before returning.
							if(mRegionList.size() ==0 ){
								strArea = "";
								if(iswheel==1){
									intLivedistrict = null ;
								}else if(iswheel==2){
									intBirthdistrict =null;
								}
								updateCities(City);
								return;
							}
						}else{
							getPersonalMessageAreas(PERSINALMESSGES_AREA,"3",mCityList.get(0).getId());//获得区/县
						}
					}
					updateCities(City);
				}else{
					getPersonalMessageAreas(PERSINALMESSGES_CITY,"2",mAreaList.get(Province.getCurrentItem()).getId());//获得市
				}
			}
		};
		Province.addScrollingListener(ProvinceListener);

		popupCity = new PopupWindow(mView,
				getApplicationContext().getResources().getDisplayMetrics().widthPixels,
				getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		popupCity.setBackgroundDrawable(new BitmapDrawable());
		popupCity.setFocusable(true);
		popupCity.setOutsideTouchable(true);
		popupCity.update();
		popupCity.showAsDropDown(findViewById(R.id.layout_titles));
	}

	/**
	 * Rebinds the city wheel to CityArray at index 0, sets the active group's city id to the first
	 * city, and adds a listener that loads districts for whichever city the wheel stops on.
	 */
	private void updateCities(final WheelView wheelCity) {
		ArrayWheelAdapter<String> CityAdapter = new ArrayWheelAdapter<String>(this, CityArray);
		CityAdapter.setItemResource(R.layout.units_item);
		CityAdapter.setItemTextResource(R.id.text);
		CityAdapter.setEmptyItemResource(R.layout.units_item);
		CityAdapter.setTextColor(Color.parseColor("#878787"));
		wheelCity.setViewAdapter(CityAdapter);
		wheelCity.setCurrentItem(0);
		if(mCityList!=null&&mCityList.size()!=0){
			if(iswheel==1){
				intLivecity = mCityList.get(0).getId();
			}else if(iswheel==2){
				intBirthcity = mCityList.get(0).getId();
			}
		}
		OnWheelScrollListener CityListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// Starting a city scroll empties the district wheel and its selection until the
				// new city's districts are known.
				if(AreaArray!=null&&AreaArray.length!=0){
					AreaArray = new String[]{};
					updateAreas(Area);
					strArea = "";
					if(iswheel==1){
						intLivedistrict = null ;
					}else if(iswheel==2){
						intBirthdistrict =null;
					}
				}
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				if(mCityList!= null){
					if(mCityList.size() ==0 ){
						if(iswheel==1){
							intLivecity = null ;
						}else if(iswheel==2){
							intBirthcity =null;
						}
						strCity = "";
					}else{
						// Districts are looked up by the stopped city's id; on a cached hit the
						// city id and name are set here, on a miss the reply handler sets them
						// once the districts arrive.
						mRegionList = PersonalMessageOptionAction.getAREASLists("3", mCityList.get(wheelCity.getCurrentItem()).getId());
						if(mRegionList!= null){
							AreaArray = new String[mRegionList.size()];
							for(int i= 0 ;i<mRegionList.size();i++){
								AreaArray[i] = mRegionList.get(i).getName();
							}
							updateAreas(Area);
							if(iswheel==1){
								intLivecity = mCityList.get(City.getCurrentItem()).getId();
							}else if(iswheel==2){
								intBirthcity =mCityList.get(City.getCurrentItem()).getId();
							}
							strCity = mCityList.get( wheelCity.getCurrentItem()).getName();
						}else{
							getPersonalMessageAreas(PERSINALMESSGES_AREA,"3",mCityList.get(wheelCity.getCurrentItem()).getId());//获得区/县
						}
					}
				}
			}
		};
		wheelCity.addScrollingListener(CityListener);
	}
	/**
	 * Rebinds the district wheel to AreaArray at index 0 and preselects the first district's name
	 * and id; a null or empty list keeps the previous values.
	 */
	private void updateAreas(WheelView Areas) {
		ArrayWheelAdapter<String> AreaAdapter = new ArrayWheelAdapter<String>(this, AreaArray);
		AreaAdapter.setItemResource(R.layout.units_item);
		AreaAdapter.setItemTextResource(R.id.text);
		AreaAdapter.setEmptyItemResource(R.layout.units_item);
		AreaAdapter.setTextColor(Color.parseColor("#878787"));
		Area.setViewAdapter(AreaAdapter);
		Area.setCurrentItem(0);
		// 区/县列表可能为空
		if(mRegionList!=null&&mRegionList.size()!=0){
			strArea = mRegionList.get(0).getName();
			intLivedistrict = mRegionList.get(0).getId();
			intBirthdistrict = mRegionList.get(0).getId();
		}
		OnWheelScrollListener AreaListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The district name and id follow the index the wheel stops on; an empty list
				// clears them.
				if(mRegionList.size() ==0 ){
					strArea = "";
					if(iswheel==1){
						intLivedistrict = null ;
					}else if(iswheel==2){
						intBirthdistrict =null;
					}
				}else{
					strArea = mRegionList.get(Area.getCurrentItem()).getName();
					if(iswheel==1){
						intLivedistrict = mRegionList.get(Area.getCurrentItem()).getId();
					}else if(iswheel==2){
						intBirthdistrict =mRegionList.get(Area.getCurrentItem()).getId();
					}
				}
			}
		};
		Area.addScrollingListener(AreaListener);
	}
	/**
	 * 生日弹出框
	 */
	private void PopupDate() {
		// Builds year, month and day wheels; a change on any of them calls updateDays, which
		// recomputes the day range and the stored date values.
		View mView = ((LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
				.inflate( R.layout.personal_meg_popup_data, null );
		//滚轮
		Calendar calendar = Calendar.getInstance();

		final WheelView dateYear = (WheelView)mView.findViewById(R.id.year);
		final WheelView dateMonth = (WheelView)mView.findViewById(R.id.month);
		final WheelView dateDay = (WheelView)mView.findViewById(R.id.day);
		final OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(dateYear,dateMonth,dateDay);
			}
		};
		// 年
		int curYear = calendar.get(Calendar.YEAR);
		// The year wheel runs from 100 years back to the current year, 101 entries, so index 97
		// preselects the year three before the current one.
		dateYear.setViewAdapter(new DateNumericAdapter(this, curYear - 100 , curYear, 0,0));
		dateYear.setCurrentItem(97);
		dateYear.addChangingListener(listener);
		// 月
		int curMonth = calendar.get(Calendar.MONTH);
		String month[] = new String[]{"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
		// The month wheel highlights the current month's index; index 5 preselects the sixth
		// month.
		dateMonth.setViewAdapter(new DateArrayAdapter(this, month, curMonth));
		dateMonth.setCurrentItem(5);
		dateMonth.addChangingListener(listener);
		// 日
		updateDays(dateYear, dateMonth, dateDay);
		dateDay.setCurrentItem(14);
		dateDay.addChangingListener(listener);

		popupDate = new PopupWindow(mView, getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
		popupDate.setBackgroundDrawable(new BitmapDrawable());
		popupDate.setFocusable(true);
		popupDate.setOutsideTouchable(true);
		popupDate.update();
		popupDate.showAsDropDown(findViewById(R.id.layout_titles));
	}

	/**
	 * Recomputes the month length for the selected year and month, rebuilds the day wheel, and
	 * stores year, month and day for the birthday confirm.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 first so changing year and month cannot roll over; on the 31st,
		// setting a 30-day month would otherwise land in the following month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The calendar year is the current year plus the wheel index, 100 above the shown year;
		// the subtraction below undoes it, e.g. index 97 gives the current year minus 3.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The day adapter spans 1 to maxDays and highlights the index of today's day.
		day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1,1));
		// The selected day is clamped to the new month length, e.g. day 31 moving to a 30-day
		// month becomes day 30.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);

		// Calendar months are 0-based, so adding 1 gives 1 to 12.
		if(calendar.get(Calendar.MONTH)%2==0){
			mMonthStr = calendar.get(Calendar.MONTH)+1;
		}else{
			mMonthStr = calendar.get(Calendar.MONTH)+1;
		}
		mYearStr = calendar.get(Calendar.YEAR)-100;
		mDaysStr = curDay ;
	}
	/**
	 * 获取个人资料信息
	 */
	public void queryPersonalDetail() {
		// Tags the request with the detail path so onRequestEnd reads the reply as the profile;
		// the user id comes from the application's stored user info.
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/home/detail");
		String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
		String value = InterfaceParameter.checkHomePage(uid);
		HttpManager.getInstance().requestPost("http://www.server.example:9090/txUserAPI/home/detail", value, "正在加载...", this);
	}
	/**
	 * 编辑个人资料信息
	 */
	public void editPersonalDetail() {
		// Sends the whole loaded profile rather than a single field.
		if(proDetial!=null){
			TuiXiangApplication.getInstance().setHttpType("/txUserAPI/home/edit/detail");
			String value = InterfaceParameter.editPersonalDetial(proDetial);
			HttpManager.getInstance().requestPost("http://www.server.example:9090/txUserAPI/home/edit/detail", value, "", this);
		}
	}
	/**
	 * 提交 编辑个人资料信息
	 */
	public void submitEditPersonal(PersonalDetial revisePer) {
		// The edit tag is set before every post because option and area requests overwrite the
		// same shared slot.
		TuiXiangApplication.getInstance().setHttpType("/txUserAPI/home/edit/detail");
		String value = InterfaceParameter.editPersonalDetial(revisePer);
		HttpManager.getInstance().requestPost("http://www.server.example:9090/txUserAPI/home/edit/detail", value, "", this);
	}
	/**
	 * 获取个人资料选项列表
	 */
	public void getPersonalMessageOption(String isType,String item) {
		// The row's option key, not the endpoint path, is used as the tag, so the reply handler
		// knows which row's popup to open.
		TuiXiangApplication.getInstance().setHttpType(isType);
		String value = InterfaceParameter.getMyMessageOption(item);
		HttpManager.getInstance().requestPost("http://www.server.example:9090/txUserAPI/home/relation", value, "正在加载...", this);
	}
	/**
	 * 获取个人资料地址信息
	 */
	public void getPersonalMessageAreas(String isType,String level,String pid) {
		// Level and parent id select the list: "1" with "0" for provinces, "2" with a province id
		// for cities, "3" with a city id for districts.
		TuiXiangApplication.getInstance().setHttpType(isType);
		String value = InterfaceParameter.getMyMessageAreas(level,pid);
		HttpManager.getInstance().requestPost("http://www.server.example:9090/txUserAPI/home/areas", value, "正在加载...", this);
	}
	/**
	 * 滚轮根据数据更新数据源
	 */
	void getWheelData(List<PersonalMessageOptionBean> mList){
		// popupData[i] is the name of mList.get(i), so a wheel index maps straight back to the
		// list entry and its id.
		popupData = new String[mList.size()];
		for(int i =0;i<mList.size();i++){
			popupData[i] = mList.get(i).getName();
		}
	}
	/**
	 * 数字滚轮（年、日）
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current,int isType) {
			// isType is passed to NumericWheelAdapter unchanged; current is the index drawn in the
			// highlight colour.
			super(context, minValue, maxValue,isType);
			this.currentValue = current;
			setTextSize(15);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Only the item whose index equals currentValue gets the grey colour; every item gets
			// the sans-serif face and padding.
			if (currentItem == currentValue) {
				view.setTextColor(0xff989898);
			}
			view.setTypeface(Typeface.SANS_SERIF);
			view.setPadding(5, 5, 5, 5);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Stored before delegating so the highlight check can compare the index of the item
			// being built.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	/**
	 * 滚轮月
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			// Month counterpart of the numeric adapter; current is the month index to highlight.
			super(context, items);
			this.currentValue = current;
			setTextSize(15);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xff989898);
			}
			view.setTypeface(Typeface.SANS_SERIF);
			view.setPadding(5, 5, 5, 5);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Stored before delegating so configureTextView can compare this index with
			// currentValue.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	// 监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and logs the same event as the back button; back and menu
		// return false without reaching the superclass, and any other key is passed on.
		boolean handle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			MobclickAgent.onEvent(PersonalMessageActivity.this, "CAFM");
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	@Override
	public void onRequestEnd(String buf) {
		// Dispatches on the tag set by the most recent request, which is why every request sets it
		// immediately before posting.
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txUserAPI/home/detail":

			// The local shadows the field, so a null parse leaves the previous profile and the
			// views untouched.
			PersonalDetial proDetial = ParseJson.parsePersonalDetial(buf);
			if(proDetial != null){
				this.proDetial = proDetial;
				updateView();
			}
			break;
		// Edit replies are not read; the rows were already updated when the user confirmed.
		case "/txUserAPI/home/edit/detail":

			break;
			//////////////////////////////////////////////////////////////滚轮选项个人资料/////////////////////////////////////
		case PERSINALMESSGES_OPTION_EDU:
			// The reply is parsed once for the null check and again for use; a null parse leaves
			// the popup closed.
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_education);
			}

			break;
		case PERSINALMESSGES_OPTION_IND:
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_industry);
			}
			break;
		case PERSINALMESSGES_OPTION_MON:
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_monthincome);
			}
			break;
		case PERSINALMESSGES_OPTION_POS:
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_position);
			}
			break;
		case PERSINALMESSGES_OPTION_HOU:
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_housing);
			}
			break;
		case PERSINALMESSGES_OPTION_TRA:
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_traffic);
			}
			break;
		case PERSINALMESSGES_OPTION_MAR:
			if(ParseJson.parsePersonalMessageOption(buf)!=null){
				mOptionList = ParseJson.parsePersonalMessageOption(buf);
				getWheelData(mOptionList);
				PopupMenu(popupData,tv_marrylove);
			}
			break;
			//////////////////////////////////////////////////////////////三级联动个人数据/////////////////////////////////////////	
		case PERSINALMESSGES_PRO:
			// An empty province list returns without opening; on a null parse mAreaList is still
			// the null from the cache lookup that caused this request, so nothing opens.
			if(ParseJson.parsePersonalMessageAreas(buf)!=null){
				mAreaList = ParseJson.parsePersonalMessageAreas(buf);
				if(mAreaList.size() ==0 )return;
				ProvinceArray = new String[mAreaList.size()];
				for(int i= 0 ;i<mAreaList.size();i++){
					ProvinceArray[i] = mAreaList.get(i).getName();
				}
			}
			if(mCityList!= null){
				CityArray = new String[mCityList.size()];
			}
			if(mRegionList!= null){
				AreaArray = new String[mRegionList.size()];
			}
			if(mAreaList!= null){
				PopupCity(ProvinceArray,mAreaList);//三级联动
			}
			break;
		case PERSINALMESSGES_CITY:
			if(ParseJson.parsePersonalMessageAreas(buf)!=null){
				mCityList = ParseJson.parsePersonalMessageAreas(buf);
				// A province without cities clears the active city id and name and returns,
				// leaving the City wheel as the scroll start emptied it.
				if(mCityList.size() ==0 ){
					if(iswheel==1){
						intLivecity = null ;
					}else if(iswheel==2){
						intBirthcity =null;
					}
					strCity = "";
					return;
				}else{
					// Otherwise the first city is preselected and its districts are requested,
					// while the city wheel is refreshed right away.
					if(iswheel==1){
						intLivecity = mCityList.get(0).getId();
					}else if(iswheel==2){
						intBirthcity =mCityList.get(0).getId();
					}
					CityArray = new String[mCityList.size()];
					for(int i= 0 ;i<mCityList.size();i++){
						CityArray[i] = mCityList.get(i).getName();
					}
					if(mCityList.size() ==0 )return;
					strCity = mCityList.get(0).getName();
					getPersonalMessageAreas(PERSINALMESSGES_AREA,"3",mCityList.get(0).getId());//获得区/县
				}
				updateCities(City);
			}
			break;
		case PERSINALMESSGES_AREA:
			if(ParseJson.parsePersonalMessageAreas(buf)!=null){
				mRegionList = ParseJson.parsePersonalMessageAreas(buf);
				// With no districts, the district id is cleared and the city id and name are read
				// from the City wheel position.
				if(mRegionList.size() ==0 ){
					strArea = "";
					if(iswheel==1){
						intLivedistrict = null ;
					}else if(iswheel==2){
						intBirthdistrict =null;
					}
					if(iswheel==1){
						intLivecity = mCityList.get(City.getCurrentItem()).getId();
					}else if(iswheel==2){
						intBirthcity =mCityList.get(City.getCurrentItem()).getId();
					}
					strCity = mCityList.get(City.getCurrentItem()).getName();
					return;
				}else{
					AreaArray = new String[mRegionList.size()];
					for(int i= 0 ;i<mRegionList.size();i++){
						AreaArray[i] = mRegionList.get(i).getName();
					}
					updateAreas(Area);
				}
			}
			// After districts load, the city id and name are re-read from the City wheel, which
			// also covers a cache miss in the city listener, where they were left unset.
			if(iswheel==1){
				intLivecity = mCityList.get(City.getCurrentItem()).getId();
			}else if(iswheel==2){
				intBirthcity =mCityList.get(City.getCurrentItem()).getId();
			}
			strCity = mCityList.get(City.getCurrentItem()).getName();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailed() {

	}
}
