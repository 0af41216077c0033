package com.example.stylish;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int nav_color_selector = 2131035033;
        public static int purple_200 = 2131035044;
        public static int purple_500 = 2131035045;
        public static int purple_700 = 2131035046;
        public static int teal_200 = 2131035059;
        public static int teal_700 = 2131035060;
        public static int white = 2131035063;

        private color() {
        }
    }

    public static final class drawable {
        public static int apple = 2131165304;
        public static int back = 2131165307;
        public static int badge_bg = 2131165308;
        public static int banner = 2131165309;
        public static int bg_button = 2131165310;
        public static int bg_button1 = 2131165311;
        public static int bg_card = 2131165312;
        public static int bg_category_gradient = 2131165313;
        public static int bg_circle = 2131165314;
        public static int bg_curve = 2131165315;
        public static int bg_editext = 2131165316;
        public static int bg_round_green = 2131165317;
        public static int bg_round_red = 2131165318;
        public static int bg_rounded = 2131165319;
        public static int bg_status = 2131165320;
        public static int btn_green = 2131165325;
        public static int card_green = 2131165330;
        public static int card_orange = 2131165331;
        public static int card_purple = 2131165332;
        public static int card_red = 2131165333;
        public static int cat1 = 2131165334;
        public static int circle_bg = 2131165335;
        public static int edit_bg = 2131165341;
        public static int facebook = 2131165342;
        public static int google = 2131165343;
        public static int green_bg = 2131165344;
        public static int ic_arrow = 2131165345;
        public static int ic_cart = 2131165353;
        public static int ic_delivery = 2131165356;
        public static int ic_fav = 2131165359;
        public static int ic_food = 2131165360;
        public static int ic_home = 2131165361;
        public static int ic_launcher_background = 2131165363;
        public static int ic_launcher_foreground = 2131165364;
        public static int ic_search = 2131165373;
        public static int ic_settings = 2131165375;
        public static int logo = 2131165376;
        public static int logout = 2131165377;
        public static int menu = 2131165400;
        public static int minus = 2131165401;
        public static int offer = 2131165453;
        public static int offer_bg = 2131165454;
        public static int plus = 2131165455;
        public static int profile = 2131165456;
        public static int qty_bg = 2131165457;
        public static int round_bg = 2131165458;
        public static int splashscreen = 2131165459;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerImage = 2131230813;
        public static int bottomNav = 2131230822;
        public static int brecyclerProducts = 2131230828;
        public static int btnAdd = 2131230829;
        public static int btnDelete = 2131230830;
        public static int btnLogout = 2131230831;
        public static int btnMinus = 2131230832;
        public static int btnNext = 2131230833;
        public static int btnPlaceOrder = 2131230834;
        public static int btnPlus = 2131230835;
        public static int btnUpdate = 2131230836;
        public static int cart = 2131230842;
        public static int catCount = 2131230843;
        public static int checkoutLayout = 2131230854;
        public static int edtAddress = 2131230915;
        public static int edtMobile = 2131230916;
        public static int edtName = 2131230917;
        public static int edtPaid = 2131230918;
        public static int edtPassword = 2131230919;
        public static int edtUsername = 2131230920;
        public static int edtamobile = 2131230921;
        public static int edtarea = 2131230922;
        public static int edtemail = 2131230923;
        public static int edtgst = 2131230924;
        public static int edtpass = 2131230925;
        public static int edtshop = 2131230926;
        public static int ep = 2131230934;
        public static int etSearch = 2131230936;
        public static int home = 2131230970;
        public static int imgCategory = 2131230981;
        public static int imgProduct = 2131230982;
        public static int imgProfile = 2131230983;
        public static int imgSlider = 2131230984;
        public static int layoutOffer = 2131230997;
        public static int layoutProducts = 2131230998;
        public static int layoutQty = 2131230999;
        public static int mainLayout = 2131231010;
        public static int mobile = 2131231039;
        public static int name = 2131231070;
        public static int price = 2131231130;
        public static int productImage = 2131231131;
        public static int productList = 2131231132;
        public static int productTitle = 2131231133;
        public static int progressBar = 2131231134;
        public static int prorecyclerProducts = 2131231137;
        public static int radioCash = 2131231140;
        public static int radioGroup = 2131231141;
        public static int radioUPI = 2131231142;
        public static int rec = 2131231144;
        public static int recyclerProducts = 2131231146;
        public static int scrollView = 2131231167;
        public static int search = 2131231169;
        public static int settings = 2131231183;
        public static int shimmerLayout = 2131231186;
        public static int spinnerQty = 2131231202;
        public static int subrecyclerProducts = 2131231224;
        public static int title = 2131231259;
        public static int toolbar = 2131231263;
        public static int toolbar1 = 2131231264;
        public static int topBar = 2131231266;
        public static int txtAbout = 2131231282;
        public static int txtAddCart = 2131231283;
        public static int txtCategory = 2131231284;
        public static int txtDate = 2131231285;
        public static int txtDesc = 2131231286;
        public static int txtDue = 2131231287;
        public static int txtLetter = 2131231288;
        public static int txtName = 2131231289;
        public static int txtNameTop = 2131231290;
        public static int txtOffer = 2131231291;
        public static int txtOrderId = 2131231292;
        public static int txtPaid = 2131231293;
        public static int txtPrice = 2131231294;
        public static int txtPrivacy = 2131231295;
        public static int txtPromoPrice = 2131231296;
        public static int txtQty = 2131231297;
        public static int txtRegularPrice = 2131231298;
        public static int txtSize = 2131231299;
        public static int txtStatus = 2131231300;
        public static int txtStock = 2131231301;
        public static int txtTerms = 2131231302;
        public static int txtTitle = 2131231303;
        public static int txtTotal = 2131231304;
        public static int txtTotalAmount = 2131231305;
        public static int viewPagerBanner = 2131231313;

        private id() {
        }
    }

    public static final class layout {
        public static int about = 2131427356;
        public static int activity_about = 2131427357;
        public static int activity_brands = 2131427358;
        public static int activity_cartlist = 2131427359;
        public static int activity_home = 2131427360;
        public static int activity_intro = 2131427361;
        public static int activity_login = 2131427362;
        public static int activity_orderlist = 2131427363;
        public static int activity_payment = 2131427364;
        public static int activity_productdetails = 2131427365;
        public static int activity_products = 2131427366;
        public static int activity_profile = 2131427367;
        public static int activity_register = 2131427368;
        public static int activity_sub_categorylist = 2131427369;
        public static int activity_updatepro = 2131427370;
        public static int iem_catlist = 2131427387;
        public static int item_account_option = 2131427390;
        public static int item_banner = 2131427391;
        public static int item_brands = 2131427392;
        public static int item_category = 2131427393;
        public static int item_intro_slider = 2131427394;
        public static int item_order = 2131427395;
        public static int item_product = 2131427396;
        public static int policy = 2131427456;
        public static int terms = 2131427461;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Stylish = 2131821240;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
