package com.telvotia.icliniqconnect.Model;

/**
 * Values carried between screens. The calling screen fills token, arrLang (JSON object of
 * language code to name) and arrCountry (JSON object of country code to name) and reads the
 * filter fields (query_launch, select_spec_val, select_lang_val, select_country_val, selected_doc_name,
 * spec_name) back.
 */
public class Model {
    public static String name;
    public static String id;
    public static String email;
    public static String browser_country;
    public static String fee_q;
    public static String fee_consult;
    public static String currency_label;
    public static String currency_symbol;
    public static String have_free_credit;
    public static String photo_url;
    public static String kmid;
    public static String has_free_follow;
    public static String token;
    public static String arrLang;
    public static String arrCountry;
    public static String query_launch;
    public static String select_spec_val;
    public static String select_lang_val;
    public static String select_country_val;
    public static String selected_doc_name;
    public static String spec_name;
}
