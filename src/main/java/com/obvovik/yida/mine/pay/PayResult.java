/*
 * Parses the raw string returned by the payment SDK into two fields. The constructor splits on ';'
 * and, for each part that starts with "resultStatus={" or "result={", keeps the text between that
 * prefix and the last '}'. Other parts, such as memo, are ignored. Null or empty input leaves both
 * fields as "".
 */
package com.obvovik.yida.mine.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析PayTask.pay()返回的
 * resultStatus={...};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }

        // For example, "resultStatus={9000};memo={};result={abc}" gives resultStatus "9000" and
        // result "abc".
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            // "resultStatus={" does not match this prefix, because the character after "result"
            // must be '='.
            if (resultParam.startsWith("result={")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /** 取出 key={value} 中的value */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // The value ends at the part's last '}', so braces inside the value are kept.
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    /**
     * 结果码，9000为支付成功，8000为等待确认
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 支付结果字符串
     */
    public String getResult() {
        return result;
    }
}
