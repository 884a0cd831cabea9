/*
 * Holds the app's shared constants: a debug flag, the page size, activity request and result
 * codes, and nested holders for Bundle keys, stored user keys, file names, assorted strings, base
 * URLs and API paths. Each API path is a VERSION prefix plus an endpoint name and carries no host.
 * The BaseUrl entries end in a slash and the paths start without one, so a base and a path join by
 * plain concatenation. Most values are compile-time constants that other classes copy in when they
 * are compiled, so changing one means rebuilding those classes too.
 */
package com.bridatec.buyer.conf;

public class Constants {

    /**
     * A compile-time boolean, so any if block guarded by it is dropped from the build while it is
     * false.
     */
    public static final boolean BRIDATEC_BUYER_DEBUG = false;// 是否为开发环境
    /**
     * Rows per page. The history screen sends it as pageCounts, with pageStartIndex set to the
     * rows already loaded, so after a full first page the next request starts at 20.
     */
    public static final int PAGE_SIZE = 20;
    public static final int STATUS_PUT_CART = 1; // 加入购物车
    public static final int STATUS_BUY = 2; // 购买
    /**
     * These are key names only; the token and secret themselves are not held in this class.
     */
    public static final String TOKEN = "token";
    public static final String SECRET = "secret";
    public static final String HISTORYCHECKTIME = "historychecktime";
    public static final String KEY_REQUEST_CODE = "requestCode";

    /**
     * Activity请求码
     */
    public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    /**
     * Camera and gallery picks use 1 and 2, with the crop result at 3 further down; request codes
     * only need to differ among requests started from the same screen.
     */
    public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择

    /**
     * When used as a result code, a value must differ from Android's RESULT_OK (-1) and
     * RESULT_CANCELED (0); 106 here and PAY_RESULT_CODE 8888 both do.
     */
    public static final int UPDATE_RESULT_CODE = 106;
    public static final int UPDATE_SEX_REQUEST_CODE = 107;
    public static final int UPDATE_EMAIL_REQUEST_CODE = 108;
    public static final int UPDATE_TRUENAME_REQUEST_CODE = 109;
    public static final int UPDATE_VERIFY_REQUEST_CODE = 110;
    public static final int ADD_ADDRESS_REQUEST_CODE = 111;
    public static final int EDIT_ADDRESS_REQUEST_CODE = 112;
    public static final int REPLACE_ADDRESS_REQUEST_CODE = 113;
    public static final int HOME_ADDRESS_REQUEST_CODE = 114;
    public static final int EXIT_LOGIN_REQUEST_CODE = 114;
    public static final int LOGIN_REQUEST_CODE = 115;
    public static final int AREA_REQUEST_CODE = 102;
    public static final int PWD_REQUEST_CODE = 1001;

    public static final int PAY_RESULT_CODE = 8888;
    public static final int PHOTO_REQUEST_CUT = 3;// 结果
    public static final long PROTOCOLTIMEOUT = 3000;

    /**
     * Extra names for Intents and Bundles passed between screens. Sender and reader must use the
     * same constant, because a key that does not match just reads as missing, giving null or the
     * default value.
     */
    public static final class BundleKeys {
        public static final String USER_BEAN = "user_bean";
        public static final String AREA = "area";
        public static final String STORE_BEAN = "store_bean";
        public static final String GOOD_BEAN = "good_bean";
        public static final String ADD_AREA = "add_area";
        public static final String DISTRICT = "district";
        public static final String EDIT_ADDRESS = "edit_address";
        public static final String BUY_GOOD_NUM = "buy_good_num";
        public static final String TITLE = "title";
        public static final String OREDER_DATA = "order_data";
        public static final String INTEGRAL_OREDER_DATA = "integral_order_data";
        public static final String BOOLEAN_KEY = "boolean_key";
        public static final String STORE_ID = "store_id";
        public static final String ALL = "all";
        public static final String TOTAL_ORDER = "total_order";
        public static final String STORE = "store";
        public static final String STORE_NAME = "store_name";
        public static final String GOODS_NAME = "goods_name";
        public static final String PROXY_INFO = "proxyInfo";
        public static final String ISPROFIT_CODE = "isprofit_code";
        public static final String SHOPCART_SUM = "shopcart_sum";
        public static final String STORE_CLASS_ID = "store_class_id";
        public static final String AREA_ID = "areaId";
        public static final String ORDERIDS = "orderids";
        public static final String SEARCH_TYPE_KEY = "search_type_key";
        public static final String SEARCH_CONTENT_KEY = "search_content_key";
    }

    /**
     * Keys for values kept through SPUtils; the history screen reads USER_ID with getLong, so that
     * key has to be written as a long as well.
     */
    public static final class UserKeyName {
        public static final String  LOGIN_STATUS = "login_status";
        public static final String  USER_ID = "user_id";
        public static final String  USER_TYPE = "user_type";
        public static final String  USERNAME = "username";
        public static final String  REAL_NAME = "real_name";
        public static final String VERIFY_STATUS = "verify_status";
        public static final String AVATAR_URL = "avatar_url";
        public static final String BANK_ADDRESS = "bankAddress";
        public static final String BANK_ID = "bankId";
        public static final String ISPROFIT = "isProfit";
        public static final String ISDISABLE = "isdisable";
        public static final String ISVERIFY = "isverify";
    }

    /**
     * These names are fixed, so writing a file under one of them in the same folder replaces the
     * earlier file instead of adding another.
     */
    public static final class FileNames {
        public static final String AVATAR = "avatar.png";
        public static final String WX_QR = "wx_qr.jpg";
    }

    public static final class STRINGS {
        /**
         * Not a compile-time constant: it is computed once, when STRINGS is first loaded, so every
         * use in the same process gets the same timestamped name rather than a new one per photo.
         */
        public static final String PHOTO_FILE_NAME = System.currentTimeMillis() + ".jpg";
        /**
         * KEY_TITLE holds the same string as BundleKeys.TITLE, so both constants read and write
         * the same extra.
         */
        public final static String BUY_GOOD_STATUS = "buy_good_status";
        public final static String KEY_TITLE = "title";
        public final static String REPLACE_ADDRESS = "replace_address";
        public final static String REQUEST_FROM_HOME="request_from_home";
        public final static String ACCOUNT = "account";
        public final static String VERIFY_NAME = "verifyName";
        public final static String VERIFY_NUMBER = "verifyNumber";
        public final static String HISTORY = "history";
        public final static String CASHCODE = "cashCode";
    }

    /**
     * The test and production pairs each give an image host and an API host; the API hosts already
     * end in a path segment and a slash, so the API paths below are appended after it.
     */
    public static final class BaseUrl {
        public static final String TEST_IMAGE_BASEURL = "http://photo-uat.mall.example/";
        public static final String TEST_BASEURL = "http://api-uat.mall.example/store_client/";
        public static final String PRODUCTION_BASE_IMAGE_URL = "https://photo.mall.example/";
        public static final String PRODUCTION_BASE_URL = "https://api.mall.example/store_client/";
    }

    /**
     * 接口url名称
     *
     */
    public static final class API {
        /**
         * Unlike the other paths, this one has no VERSION prefix, so it sits directly under the
         * base URL.
         */
        public static final String INIT_DEVICE = "device_init.do";
        /**
         * Each path is a compile-time concatenation, e.g. MALL_V1 + "accessory" gives
         * "mall/v1/accessory", so declaring API before VERSION does not affect the values.
         */
        public static final String ACCESSORY = VERSION.MALL_V1 + "accessory";
        public static final String APPLY_AUTHENTICATE = VERSION.USER_V1 + "apply_authenticate";
        public static final String USER = VERSION.USER_V1 + "user";
        public static final String USER_VERIFIED = VERSION.USER_V1 + "user_verified";
        public static final String USERNAME_SMS_CODE = VERSION.USER_V1 + "send_sms_code";
        public static final String SEND_SMS_CODE = VERSION.USER_V1 + "send_foreget_sms_code";
        public static final String SEND_CASH_SMS_CODE = VERSION.USER_V1 + "send_cash_sms_code";
        public static final String SMS_INTERVAL = VERSION.USER_V1 + "sms_interval";
        public static final String UPDATE_PASSWORD_NEW = VERSION.USER_V1 + "update_password_new";
        public static final String UPDATE_PORTRAIT = VERSION.USER_V1 + "update_portrait";
        public static final String REGISTER = VERSION.USER_V1 + "register";
        public static final String LOGIN = VERSION.USER_V1 + "login";
        public static final String UPLOAD_USER = VERSION.USER_V1 + "upload_user";
        public static final String ADDRESS_LIST = VERSION.USER_V1 + "address_list";
        public static final String ADDRESS = VERSION.USER_V1 + "address";
        public static final String UPDATE_ADDRESS = VERSION.USER_V1 + "update_address";
        public static final String ADD_ADDRESS = VERSION.USER_V1 + "add_address";
        public static final String DEL_ADDRESS = VERSION.USER_V1 + "del_address";
        public static final String UPDATE_AUTHENTICATE = VERSION.USER_V1 + "update_authenticate";
        public static final String DEL_AUTHENTICATE = VERSION.USER_V1 + "del_authenticate";
        public static final String USER_LIST = VERSION.USER_V1 + "user_list";
        public static final String MALL_ORDERFORM_LIST = VERSION.MALL_V1 + "mall_orderform_list";
        /**
         * Read by CashAllowedPresenter; CASH_ALLOWED_COMB is a separate path that the presenter
         * does not use.
         */
        public static final String CASH_ALLOWED = VERSION.MALL_V1 + "cash_allowed";
        public static final String CASH_ALLOWED_COMB = VERSION.MALL_V1 + "cash_allowed_comb";
        public static final String WALLET_USER = VERSION.MALL_V1 + "wallet_user";

        public static final String AREA = VERSION.MALL_V1 + "area";
        public static final String AREA_LIST = VERSION.MALL_V1 + "area_list";
        public static final String AREA_PARENT = VERSION.MALL_V1 + "area_parent";
        public static final String AREA_CHILD_LIST = VERSION.MALL_V1 + "area_child_list";
        public static final String LEVEL_AREA = VERSION.MALL_V1 + "level_area";
        public static final String NAME_AREA = VERSION.MALL_V1 + "name_area";
        public static final String PROXY_INFO = VERSION.MALL_V1 + "proxy_info";
        public static final String PROXY_SELLER_STORE = VERSION.MALL_V1 + "proxy_seller_store";
        public static final String ADD_MALL_ORDERFORM = VERSION.MALL_V1 + "add_mall_orderform";
        public static final String ADD_MALL_PAY_ORDERFORM = VERSION.MALL_V1 + "add_mall_pay_orderform";
        /**
         * Target of CashApplyPresenter, which treats a reply code of 1 as success.
         */
        public static final String ADD_CASH_ORDERFORM_NEW = VERSION.MALL_V1 + "add_cash_orderform_new";
        /**
         * Target of CashHistoryPresenter; the request map carries userId, pageStartIndex and
         * pageCounts from the history screen.
         */
        public static final String CASH_ORDERFORM = VERSION.MALL_V1 + "cash_orderform";
        public static final String MALL_CART_DETAIL = VERSION.MALL_V1 + "mall_cart_detail";
        public static final String UPDATE_MALL_ORDER_FORM = VERSION.MALL_V1 + "update_mall_order_form";
        public static final String ADD_MALL_CART_DETAIL = VERSION.MALL_V1 + "add_mall_cart_detail";
        public static final String DEL_MALL_CART_DETAIL = VERSION.MALL_V1 + "del_mall_cart_detail";

        /**
         * Constant names do not always match their paths: this one points at mall_goods_list, not
         * bridatec_goods_list.
         */
        public static final String INTENGER_GOODS_LIST = VERSION.MALL_V1 + "mall_goods_list";
        public static final String MALL_GOODS = VERSION.MALL_V1 + "bridatec_goods";
        public static final String MALL_GOODS_LIST = VERSION.MALL_V1 + "bridatec_goods_list";
        public static final String MALL_GOODS_BYCLASS = VERSION.MALL_V1 + "bridatec_goods_class_root";

        /**
         * From here on the prefix changes by group: SELLER_V1 for sellers and stores, SEARCH_V1
         * for search, and ORDER_V1 for cart and order calls, followed by location and patch.
         */
        public static final String AREAID_SELLER_GOODS_LIST = VERSION.SELLER_V1 + "areaid_seller_goods_list";
        public static final String INDEX_STORE_CLASS_LIST = VERSION.SELLER_V1 + "index_store_class_list";
        public static final String PROMOTE_STORE_LIST = VERSION.SELLER_V1 + "promote_store_list";
        public static final String STORE = VERSION.SELLER_V1 + "store";
        public static final String STOREID_SELLER_GOODS = VERSION.SELLER_V1 + "storeid_seller_goods";
        public static final String STORE_CLASSID_SELLER_GOODS = VERSION.SELLER_V1 + "store_classid_seller_goods";
        public static final String SELLER_GOODS_CLASS_LIST = VERSION.SELLER_V1 + "seller_goods_class_list";
        public static final String AREAID_STORE_LIST = VERSION.SELLER_V1 + "areaid_store_list";
        public static final String SEARCH_SELLER_GOODS = VERSION.SEARCH_V1 + "search_seller_goods";
        public static final String SEARCH_SELLER_STORE = VERSION.SEARCH_V1 + "search_seller_store";

        public static final String ADD_STORE_GOODS_TO_CART = VERSION.ORDER_V1 + "add_store_goods_to_cart";
        public static final String DEL_STORE_CART = VERSION.ORDER_V1 + "del_store_cart";
        public static final String STORE_CART = VERSION.ORDER_V1 + "store_cart";
        public static final String UPDATE_STORE_CART = VERSION.ORDER_V1 + "update_store_cart";
        public static final String ADD_STORE_PAY_ORDER = VERSION.ORDER_V1 + "add_store_pay_order";
        public static final String ADD_STORE_ORDER = VERSION.ORDER_V1 + "add_store_order";
        public static final String CHECK_TRADE_ORDER_LIMIT = VERSION.ORDER_V1 + "check_trade_order_limit_new";
        public static final String CHECK_TRADE_ORDER_LIMIT_NEW = VERSION.ORDER_V1 + "check_trade_order_limit_new";
        public static final String CANCEL_NO_CONFIRM_STORE_ORDER = VERSION.ORDER_V1 + "cancel_no_confirm_store_order";
        public static final String USER_CONFIRM_STORE_ORDER = VERSION.ORDER_V1 + "user_confirm_store_order";
        public static final String STORE_ORDER_LIST = VERSION.ORDER_V1 + "store_order_list";

        public static final String LOCATION_SELLER_STORE = VERSION.LOCATION_V1 + "location_seller_store";

        public static final String NEW_PATCH = VERSION.PATCH_V1 + "new_patch_v";

    }

    /**
     * This class is private, yet API can read it because nested classes of one top-level class
     * share private access; outside code sees only the finished paths, never the bare prefixes.
     */
    private static final class VERSION {
        public static final String USER_V1 = "user/v1/";
        public static final String MALL_V1 = "mall/v1/";
        public static final String SELLER_V1 = "seller/v1/";
        public static final String SEARCH_V1 = "search/v1/";
        public static final String ORDER_V1 = "order/v1/";
        public static final String LOCATION_V1 = "location/v1/";
        public static final String PATCH_V1 = "patch/v1/";
    }

    /**
     * Key strings named after value fields. VoKeyName.AREA and BundleKeys.AREA are both "area" but
     * live in separate holders, so either can change without the other.
     */
    public static final class VoKeyName {
        public static final String TRUE_NAME = "true_name";
        public static final String ID = "id";
        public static final String EMAIL = "email";
        public static final String AREA = "area";
    }

}
