/*
 * Holds app configuration parsed from JSON by Gson, plus lookup tables that init fills afterwards.
 * Picker screens work with list positions. The get…Id methods turn server values into positions
 * with indexOf, and the get…Enum and get…String methods turn positions back into server values or
 * display labels. init must run before any lookup: it builds the tables, reads the province and
 * city tree from the citycode.json asset and copies the prov_city.db asset into the databases
 * directory. The bank and job-title tables are derived from the banks and jobTitles fields that
 * Gson filled in.
 */
package com.pingan.doctor.entities;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.usercenter.utils.Const;
import com.pingan.im.core.internal.db.annotation.Transient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigEntity {
  // 服务电话
  public String serviceTel;

  // 我的页面文档地址
  public String help;

  // 关于我们页面文档地址
  public String aboutUs;

  public String agreement;

  // 注册时的提示
  public String registTip;

  // 日程提醒选项
  public List<String> scheduleTitle;
  public List<RemindType> remindType;

  public List<BankInfo> banks;

  public List<JobTitle> jobTitles;
  public List<Province> Provinces;

  @Transient
  public List<String> GenderEnums;

  @Transient
  public List<String> GenderStrings;

  @Transient
  public List<Long> MainDepartmentEnums;// 主任科室

  @Transient
  public List<String> MainDepartmentStrings;

  @Transient
  public List<Long> BankEnums;

  @Transient
  public List<String> BankStrings;

  @Transient
  public List<String> CertTypeEnums;

  @Transient
  public List<String> CertTypeStrings;

  @Transient
  public ArrayList<String> JobTitleEnums;

  @Transient
  public ArrayList<String> JobTitleStrings;

  @Transient
  public List<String> ProvinceEnums;

  @Transient
  public List<String> ProvinceStrings;

  @Transient
  public String configJosnStr;

  /** Where init() copies the asset prov_city.db, and where the city pickers open it. */
  public static final String PROV_CITY_DB = new File("data/data/com.pingan.doctor/databases", "prov_city.db").getAbsolutePath();

  public void init(Context context) {
    // Fixed gender and certificate tables; each enum list lines up index by index with its label
    // list.
    GenderEnums = Arrays.asList(
      "MALE",
      "FEMALE");
    GenderStrings = Arrays.asList(
      "男",
      "女");

    CertTypeEnums = Arrays.asList(
      "ID_CARD");
    CertTypeStrings = Arrays.asList(
      "身份证");

    // Collects the JSON text. readLine strips line breaks, so lines are joined with nothing
    // between them.
    String Result = "";
    // 读取assets目录下的citycode.json，并把prov_city.db复制到数据库目录
    InputStreamReader inputReader = null;
    BufferedInputStream bis = null;
    BufferedOutputStream bos = null;
    BufferedReader bufReader = null;


    // /data/data/包名/databases
    File outDir = new File(PROV_CITY_DB).getParentFile();
    if (!outDir.exists()) {
      outDir.mkdirs();
    }
    File outFile = new File(outDir, "prov_city.db");
    if (!outFile.exists()) {
      try {
        outFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // Both assets share one try block, so a failure while reading citycode.json skips the database
    // copy, and Result keeps whatever text was read before the failure.
    try {

      //json
      inputReader = new InputStreamReader(context.getResources().getAssets().open("citycode.json"));
      bufReader = new BufferedReader(inputReader);

      String line;
      while ((line = bufReader.readLine()) != null) {
        Result += line;
      }

      //db
      bis = new BufferedInputStream(context.getResources().getAssets().open("prov_city.db"));
      bos = new BufferedOutputStream(new FileOutputStream(outFile));

      // Copies in 1024-byte chunks, writing only the len bytes each read returned so the last
      // partial chunk is not padded. FileOutputStream truncates, so every init overwrites the
      // previous copy.
      byte[] mByte = new byte[1024];
      int len = -1;
      while ((len = bis.read(mByte)) != -1) {
        bos.write(mByte, 0, len);
      }
      bos.flush();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (Const.isValid(inputReader)) {
          inputReader.close();
        }

        if (Const.isValid(bufReader)) {
          bufReader.close();
        }

        if (Const.isValid(bis)) {
          bis.close();
        }

        if (Const.isValid(bos)) {
          bos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

    }

    Gson gson = new Gson();
    // For an empty Result, Gson returns null, so Provinces falls back to an empty list and every
    // province lookup then gives -1.
    ProvinceList result = gson.fromJson(Result, ProvinceList.class);
    Provinces = null != result ? result.list : new ArrayList<Province>();
    ProvinceEnums = new ArrayList<>();
    ProvinceStrings = new ArrayList<>();
    // ProvinceEnums and ProvinceStrings stay parallel to Provinces: index i in each belongs to
    // Provinces.get(i), which the city methods depend on.
    for (Province obj : Provinces) {
      ProvinceEnums.add(obj.provinceCode);
      ProvinceStrings.add(obj.provinceName);
    }

    JobTitleEnums = new ArrayList<>();
    JobTitleStrings = new ArrayList<>();
    // Job title name goes to the enum list and desc to the label list, in the order the server
    // sent them.
    for (JobTitle obj : jobTitles) {
      JobTitleEnums.add(obj.name);
      JobTitleStrings.add(obj.desc);
    }

    BankEnums = new ArrayList<>();
    BankStrings = new ArrayList<>();
    // A config whose banks fail Const.isValid leaves both bank lists empty, so getBankId then
    // returns -1 for any id.
    if (Const.isValid(banks)) {
      for (BankInfo obj : banks) {
        BankEnums.add(obj.id);
        BankStrings.add(obj.name);
      }
    }
  }


  /**
   * The long argument is boxed to Long, so indexOf compares by value and returns -1 when the id is
   * absent.
   */
  public int getBankId(long enumValue) {
    return BankEnums.indexOf(enumValue);
  }

  public int getGenderId(String enumValue) {
    return GenderEnums.indexOf(enumValue);
  }

  public int getCertType(String enumValue) {
    return CertTypeEnums.indexOf(enumValue);
  }

  public int getJobTitleId(String enumValue) {
    return JobTitleEnums.indexOf(enumValue);
  }

  /**
   * Only six-character codes are accepted. The first two characters plus "0000" form the province
   * code, so "440300" looks up "440000"; anything else gives -1.
   */
  public int getProvinceId(String cityCodeEnum) {
    int result = -1;
    if (null != cityCodeEnum && cityCodeEnum.length() == 6) {
      String provinceCode = cityCodeEnum.substring(0, 2) + "0000";
      result = ProvinceEnums.indexOf(provinceCode);
    }
    return result;
  }

  /**
   * Finds the province from the code's prefix, then scans that province's cities for an exact code
   * match. Returns the matching city's position, or -1 if either step fails.
   */
  public int getCityId(String cityCode) {
    int result = -1;
    int provinceId = getProvinceId(cityCode);
    if (provinceId == -1) {
      return result;
    }
    Province province = Provinces.get(provinceId);
    List<City> citys = province.mallCityList;
    for (City city : citys) {
      if (city.cityCode.equals(cityCode)) {
        // indexOf finds this same object, and City does not override equals, so the result is the
        // loop position of the first match.
        result = citys.indexOf(city);
        break;
      }
    }
    return result;
  }

  /**
   * Callers must pass a valid position; a negative id from a failed lookup throws
   * IndexOutOfBoundsException here, unlike the label getters below.
   */
  public long getBankEnum(int id) {
    return BankEnums.get(id);
  }

  public String getGenderEnum(int id) {
    return GenderEnums.get(id);
  }

  public String getCertEnum(int id) {
    return CertTypeEnums.get(id);
  }

  public String getJobTitleEnum(int id) {
    return JobTitleEnums.get(id);
  }

  public String getCityCodeEnum(int provinceId, int cityId) {
    String cityCode = null;
    if (null != Provinces && cityId >= 0 && Provinces.size() > cityId) {
      Province province = Provinces.get(provinceId);
      List<City> citys = province.mallCityList;
      City city = citys.get(cityId);
      cityCode = city.cityCode;
    }

    return cityCode;
  }

  /**
   * Returns null for a negative or out-of-range position instead of throwing.
   */
  public String getProvinceCodeEnum(int provinceId) {
    String provinceCode = null;
    if (null != Provinces && provinceId >= 0 && Provinces.size() > provinceId) {
      Province province = Provinces.get(provinceId);
      provinceCode = province.provinceCode;
    }

    return provinceCode;
  }

  /**
   * A negative position, as produced by a failed indexOf, maps to an empty label instead of
   * throwing.
   */
  public String getBankString(int id) {
    return id < 0 ? "" : BankStrings.get(id);
  }

  public String getGenderString(int id) {
    return id < 0 ? "" : GenderStrings.get(id);
  }

  public String getCertTypeString(int id) {
    return id < 0 ? "" : CertTypeStrings.get(id);
  }

  public String getJobTitleString(int id) {
    return id < 0 ? "" : JobTitleStrings.get(id);
  }

  public String getProvinceString(int provinceId) {
    if (provinceId < 0) {
      return "";
    }
    Province province = Provinces.get(provinceId);
    return null != province ? province.provinceName : "";
  }

  /**
   * Returns an empty label for a negative city position or a province without cities. The province
   * position itself is not range-checked.
   */
  public String getCityString(int provinceId, int cityId) {
    if (cityId < 0) {
      return "";
    }

    Province province = Provinces.get(provinceId);
    List<City> citys = province.mallCityList;
    if (null == citys || citys.size() <= 0) {
      return "";
    }

    City city = citys.get(cityId);
    return city.cityName;
  }

  /**
   * Turns the label list into an array for pickers; array order matches the positions used by the
   * Id and Enum methods.
   */
  public String[] getBankStringArray() {
    return BankStrings.toArray(new String[BankStrings.size()]);
  }

  public String[] getGenderStringArray() {
    return GenderStrings.toArray(new String[GenderStrings.size()]);
  }

  public String[] getCertTypeStringArray() {
    return CertTypeStrings.toArray(new String[CertTypeStrings.size()]);
  }

  public String[] getJobTitleStringArray() {
    return JobTitleStrings.toArray(new String[JobTitleStrings.size()]);
  }

  public String[] getProvinceStringArray() {
    return ProvinceStrings.toArray(new String[ProvinceStrings.size()]);
  }

  /**
   * Returns null, not an empty array, when the province has no city list.
   */
  public String[] getCityStringArray(int provinceId) {
    Province province = Provinces.get(provinceId);
    List<City> citys = province.mallCityList;
    if (null == citys) {
      return null;
    }

    ArrayList<String> cityStrings = new ArrayList<>();
    for (City city : citys) {
      cityStrings.add(city.cityName);
    }

    return cityStrings.toArray(new String[cityStrings.size()]);
  }

  /**
   * 从json 转换为ConfigEntity对象
   */
  public static ConfigEntity parseFromJson(String json) {
    try {
      if (!TextUtils.isEmpty(json)) {
        Gson gson = new Gson();
        return gson.fromJson(json, ConfigEntity.class);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  @Override
  public String toString() {
    return "ConfigEntity [banks=" + banks + ", help=" + help + ", jobTitles=" + jobTitles + ", registTip="
      + registTip + ", scheduleTitle=" + scheduleTitle + ", serviceTel=" + serviceTel + "]";
  }

  public static class JobTitle {
    public String name;
    public String desc;
  }

  public static class BankInfo {
    public long id;
    public String name;
  }

  public static class RemindType {
    public String desc;
    public long deltaTime;
    public String type;
  }

  /**
   * Shape of citycode.json: a top-level list of provinces, each holding its cities.
   */
  public static class ProvinceList {
    public List<Province> list;
  }

  public static class Province {
    public String provinceCode;
    public String provinceName;
    public List<City> mallCityList;
  }

  public static class City {
    public String cityCode;
    public String cityName;
  }

  public static class Department {//科室
    public long id;
    public String name;
    public long parentId;
    public String parentName;
    public String tel;
    public List<Department> departments;
  }

}
