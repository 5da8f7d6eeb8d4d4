/*
 * Splits the raw string on ";" and keeps the braced value of each part it recognizes. Parts
 * matching none are dropped, and fields never seen stay null.
 */
package cn.com.dordanor.gj.utils;

/**
 * Splits an Alipay result string, "resultStatus={9000};memo={...};result={...}", into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.isEmpty()) return;
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because "resultStatus..." also starts with "result" and
            // would otherwise land in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The last brace is used, so inner braces survive: "memo={a{b}}" gives "a{b}". A part
        // without "key={" or a closing brace after it gives "".
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) return "";
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
