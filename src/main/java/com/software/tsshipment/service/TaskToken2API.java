/*
 * Maps integer request tokens to a request kind and a URL path. Tokens sit in 0x1000-wide blocks,
 * one per kind (cookie POST, cookie stream GET, cookie JSON GET, plain JSON GET, plain POST, plain
 * stream GET), and getTokenType recovers the kind from the block alone. getAPIFromToken returns
 * either a /papi path with its own query string or a bare name that TaskClient appends to
 * URLConstant.SOFTWARE_URL before adding its parameters.
 */
package com.software.tsshipment.service;

public class TaskToken2API {

    /**
     * Each block has a base constant such as 0x5000, and request tokens are base plus an offset.
     * Values must stay distinct because they serve as case labels here and in TaskClient, where a
     * duplicate is a compile error.
     */
    public interface Tokens {
        /**
         * TOKEN_INVALID 0xFFFF and TOKEN_MINIMUM 0x0FFF both lie outside every block, so
         * getTokenType gives TYPE_INVALID for them; TOKEN_MAXIMUM 0xC000 equals the exclusive
         * upper bound it checks.
         */
        public static final int TOKEN_INVALID = 0xFFFF;
        public static final int TOKEN_MINIMUM = 0x0FFF;
        public static final int TOKEN_MAXIMUM = 0xC000;

        //POST tokens from Cookie.
        public static final int POST_COOKIE_TOKEN_JSON_OBJECT = 0x2000;
        public static final int POST_COOKIE_UPLOAD_USER_LOGIN = 0x2000 + 2;
        public static final int POST_COOKIE_UPDATE_USER = 0x2000 + 3;
        public static final int POST_COOKIE_UPLOAD_COMMENT = 0x2000 + 4;
        public static final int POST_COOKIE_UPDATE_USER_FACE = 0x2000 + 5;
        public static final int POST_REGISTER = 0x2000 + 6;

        //GET tokens from Cookie with JSONObject.
        public static final int GET_COOKIE_TOKEN_JSON_OBJECT = 0x4000;
        public static final int GET_COOKIE_USER_INFO = 0x4000 + 3;
        public static final int GET_COOKIE_PROMPT_SENDNUM = 0x4000 + 0x16;
        public static final int GET_COOKIE_EXIT_LOGIN = 0x4000 + 0x18;
        public static final int GET_COOKIE_USER_NEWS_NUM = 0x4000 + 0x17;

        //GET tokens from Cookie with Stream.
        public static final int GET_COOKIE_TOKEN_STREAM = 0x3000;
        public static final int GET_COOKIE_USER_FACE = 0x3000 + 1;

        //POST tokens with JSONObject.
        public static final int POST_TOKEN_JSON_OBJECT = 0x6000;
        public static final int POST_TENC_UPLOAD_LOGIN = 0x6000 + 2;
        public static final int POST_SINA_UPLOAD_LOGIN = 0x6000 + 1;

        //GET tokens with JSONObject.
        public static final int GET_TOKEN_JSON_OBJECT = 0x5000;
        public static final int GET_PROMPT_ARTICLE = 0x5000 + 0x22;
        public static final int GET_RATE_DETAIL = 0x5000 + 0x18;
        public static final int GET_NOCOOKIE_GET_NUMBER = 0x5000 + 0x23;
        /**
         * 0x5000 + 0x38 = 0x5038, inside the plain JSON GET block, so getTokenType types it
         * TYPE_GET_JSON_OBJECT.
         */
        public static final int GET_LOGIN_DATA = 0x5000 + 0x38;
        public static final int GET_LOG_OUT_DATA = 0x5000 + 0x39;
        /**
         * These three tokens and GET_TABHOME_DATA all map to the queryOrder path, so their
         * distinct offsets are what tell the requests apart.
         */
        public static final int GET_ORDERNOT_DATA = 0x5000 + 0x42;
        public static final int GET_ORDERALREADY_DATA = 0x5000 + 0x41;
        public static final int GET_ORDERWILL_DATA = 0x5000 + 0x43;
        public static final int GET_TABHOME_DATA = 0x5000 + 0x40;
        public static final int GET_CARLIST_DATA = 0x5000 + 0x44;
        public static final int GET_USER_EXISTS = 0x5000 + 0x16;
        public static final int GET_SUBMITORDER = 0x5000 + 0x45;
        public static final int GET_ORDERINFO = 0x5000 + 0x46;
        public static final int GET_QUERYUSERINFOR = 0x5000 + 0x47;
        public static final int GET_QUERYCPERSON = 0x5000 + 0x48;
        public static final int GET_DELETECPERSON = 0x5000 + 0x49;


        //GET tokens with Stream.
        public static final int GET_TOKEN_STREAM = 0x7000;
        /**
         * The stream GET block is wider than the others: getTokenType treats everything from
         * 0x7000 up to 0xC000 as stream.
         */
        public static final int GET_WEIBO_USER_FACE = 0x7000 + 0x1;
    }

    /**
     * Each type is its block base divided by 0x10, e.g. 0x5000 gives 0x500; TYPE_INVALID 0x0FFF
     * matches no block.
     */
    public interface TokenTypes {
        public static final int TYPE_INVALID = 0x0FFF;
        public static final int TYPE_COOKIE_POST_JSON_OBJECT = 0x200;
        public static final int TYPE_COOKIE_GET_JSON_OBJECT = 0x400;
        public static final int TYPE_COOKIE_GET_STREAM = 0x300;
        public static final int TYPE_POST_JSON_OBJECT = 0x600;
        public static final int TYPE_GET_JSON_OBJECT = 0x500;
        public static final int TYPE_GET_STREAM = 0x700;
    }

    /**
     * Lower bounds are inclusive and upper bounds exclusive: 0x5038 gives TYPE_GET_JSON_OBJECT,
     * 0x2000 itself gives TYPE_COOKIE_POST_JSON_OBJECT, and anything below 0x2000 or at or above
     * 0xC000, negatives included, stays TYPE_INVALID.
     */
    public static int getTokenType(int token) {
        int type = TokenTypes.TYPE_INVALID;

        if (token >= 0x2000 && token < 0x3000) {
            type = TokenTypes.TYPE_COOKIE_POST_JSON_OBJECT;
        } else if (token >= 0x3000 && token < 0x4000) {
            type = TokenTypes.TYPE_COOKIE_GET_STREAM;
        } else if (token >= 0x4000 && token < 0x5000) {
            type = TokenTypes.TYPE_COOKIE_GET_JSON_OBJECT;
        } else if (token >= 0x5000 && token < 0x6000) {
            type = TokenTypes.TYPE_GET_JSON_OBJECT;
        } else if (token >= 0x6000 && token < 0x7000) {
            type = TokenTypes.TYPE_POST_JSON_OBJECT;
        } else if (token >= 0x7000 && token < 0xC000) {
            type = TokenTypes.TYPE_GET_STREAM;
        }

        return type;
    }

    /**
     * Returns the empty string for any token without a case, such as the block bases or
     * GET_COOKIE_USER_FACE, so a caller concatenating it gets just its own base URL.
     */
    public static String getAPIFromToken(int token) {
        String api = "";

        switch (token) {
            //POST tokens from Cookie.
            case Tokens.POST_COOKIE_UPLOAD_USER_LOGIN:
                api = "/papi/index.php?c=member&a=login";
                break;
            case Tokens.POST_COOKIE_UPDATE_USER_FACE:
                api = "/papi/index.php?c=member&a=editface";
                break;
            case Tokens.POST_COOKIE_UPDATE_USER:
                api = "/papi/index.php?c=member&a=editinfo";
                break;
            case Tokens.POST_COOKIE_UPLOAD_COMMENT:
                api = "/papi/index.php?c=feedback&a=add";
                break;
            case Tokens.POST_REGISTER:
                api = "userRegister";
                break;


            //GET tokens from Cookie with JSONObject.
            case Tokens.GET_COOKIE_EXIT_LOGIN:
                api = "/papi/index.php?c=member&a=logout";
                break;

            //GET tokens with JSONObject.
            case Tokens.GET_USER_EXISTS:
                api = "/papi/index.php?c=member&a=checkuid";
                break;
            case Tokens.GET_RATE_DETAIL:
                api = "/papi/index.php?c=game&a=showhotnet";
                break;
                //登陆
            case Tokens.GET_LOGIN_DATA:
                api = "userLogin";
                break;
            //退出登陆
            case Tokens.GET_LOG_OUT_DATA:
                // The trailing slash lets requestLoginOut append the account code as the final
                // path segment.
                api = "logout/";
                break;
            //首页
            case Tokens.GET_TABHOME_DATA:
                // The home tab shares queryOrder with the order queries; TaskClient sends it with
                // the fixed Lb=sy query instead of a JSON param_key.
                api = "queryOrder";
                break;
            case Tokens.GET_ORDERNOT_DATA:
                api = "queryOrder";
                break;
            case Tokens.GET_ORDERALREADY_DATA:
                api = "queryOrder";
                break;
            case Tokens.GET_ORDERWILL_DATA:
                api = "queryOrder";
                break;
            case Tokens.GET_CARLIST_DATA:
                api = "queryBus";
                break;
            case Tokens.GET_SUBMITORDER:
                api = "retainBus";
                break;
            case Tokens.GET_ORDERINFO:
                api = "queryOrderInfo";
                break;
            case Tokens.GET_QUERYUSERINFOR:
                api = "queryUserInfo";
                break;
            case Tokens.GET_QUERYCPERSON:
                api = "queryCperson";
                break;
            case Tokens.GET_DELETECPERSON:
                api = "deleteCperson";
                break;
            // Both third-party login tokens resolve to the same member login path as
            // POST_COOKIE_UPLOAD_USER_LOGIN.
            case Tokens.POST_TENC_UPLOAD_LOGIN:
            case Tokens.POST_SINA_UPLOAD_LOGIN:
                api = "/papi/index.php?c=member&a=login";
                break;

            // These two and GET_COOKIE_PROMPT_SENDNUM below all resolve to the same getnewnum
            // path; only the token's block, and so its type, differs.
            case Tokens.GET_PROMPT_ARTICLE:
            case Tokens.GET_NOCOOKIE_GET_NUMBER:
                api = "/papi/index.php?c=media&a=getnewnum";
                break;
            case Tokens.GET_COOKIE_PROMPT_SENDNUM:
                api = "/papi/index.php?c=media&a=getnewnum";
                break;
            case Tokens.GET_COOKIE_USER_NEWS_NUM:
                api = "/papi/index.php?c=pm&a=getpmnum";
                break;
            case Tokens.GET_COOKIE_USER_INFO:
                api = "/papi/index.php?c=member&a=getinfo";
                break;
            default:
                break;
        }

        return api;
    }
}
