/*
 * Splits the raw result on ';' and keeps the text between the first '{' and the last '}' of the
 * resultStatus part, so resultStatus={9000};memo={} gives "9000"; null input leaves the status
 * null.
 */
package com.valledex.ice.fadasikao.pay.alipay;

/**
 * 支付宝SDK返回的结果字符串 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = part.substring(part.indexOf("{") + 1, part.lastIndexOf("}"));
            }
        }
    }

    /** 9000 成功，6001 取消，4000 失败 */
    public String getResultStatus() {
        return resultStatus;
    }
}
