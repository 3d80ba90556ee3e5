package cn.briratra;

/**
 * A charge request carries exactly one of these as its channel argument; the constants are grouped
 * by provider prefix.
 */
public enum PcChannelType {
  // 支付宝
  ALIPAY_APP, // 支付宝App
  ALIPAY_DIRECT, // 支付宝Web
  ALIPAY_QR, // 支付宝当面付
  ALIPAY_WAP, // 支付宝WAP

  // 微信
  WXPAY_APP, // 微信App
  WXPAY_JSAPI, // 微信公众号
  WXPAY_NATIVE, // 微信扫码

  // 银联
  UPACP_APP, // 银联 App 支付
  UPACP_GATEWAY, // 银联网关支付

  // 京东
  JDPAY_WEB, // 京东支付网页版
  JDPAY_WAP, // 京东支付wap版
  JDPAY_QR, // 京东支付二维码

  // 百度
  BDPAY_WEB, // 百度支付网页版
  BDPAY_WAP, // 百度支付wap版
  BDPAY_QR, // 百度支付二维码

  // 网银在线
  BJPAY_WEB, // 网银在线网页
  BJPAY_WX, // 网银在线微信

  // 银联电子支付
  CHINAPAY_WEB, // 银联电子支付网页

  // 易宝
  YEEPAY_WEB, // 易宝网页
  YEEPAY_WAP // 易宝WAP
}
