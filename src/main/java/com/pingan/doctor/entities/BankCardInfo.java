/*
 * Holds a doctor's bank card as entered or loaded from the API, storing the bank as a position in
 * the config's bank list rather than as the API id. Label and enum lookups go through the
 * ConfigEntity fetched at construction, whose init must already have built its bank lists.
 */
package com.pingan.doctor.entities;

import android.text.TextUtils;

import com.ixrovo.library.net.Api_DOCTOR_BankCard;
import com.pingan.doctor.data.ConfigManager;

public class BankCardInfo {
  public long id = 0;// 银行卡ID
  public String name;// 持卡人姓名
  public int bankId = -1;// 银行编号
  public String card;// 卡号

  private ConfigEntity mConfigEntity = ConfigManager.getInstance().getConfig();

  public BankCardInfo() {
  }

  public BankCardInfo(Api_DOCTOR_BankCard doctorBankCard) {
    this.id = doctorBankCard.id;
    this.name = doctorBankCard.name;
    // getBankId maps the API bank id to its index in BankEnums and gives -1 when the id is
    // unknown, which makes isOK return false.
    this.bankId = mConfigEntity.getBankId(doctorBankCard.bankId);
    this.card = doctorBankCard.card;
  }

  /**
   * 检查银行卡信息是否有误
   *
   * @return 信息无误，返回true, 信息有误，返回false
   */
  public boolean isOK() {
    return !TextUtils.isEmpty(name) && bankId != -1 && !TextUtils.isEmpty(card);
  }

  public String getBankString() {
    return mConfigEntity.getBankString(bankId);
  }

  public String[] getBankStringArray() {
    return mConfigEntity.getBankStringArray();
  }

  public long getBankEnum() {
    return mConfigEntity.getBankEnum(bankId);
  }
}
