package tr.com.lansavan.bistro;

public final class R {

    public static final class attr {
        public static final int exampleColor = 2130771972;
        public static final int exampleDimension = 2130771971;
        public static final int exampleDrawable = 2130771973;
        public static final int exampleString = 2130771970;
        public static final int metaButtonBarButtonStyle = 2130771969;
        public static final int metaButtonBarStyle = 2130771968;
    }

    public static final class color {
        public static final int black_overlay = 2131099648;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int headerTextHeight = 2131034114;
        public static final int lblSistemTarihiSize = 2131034115;
    }

    public static final class drawable {
        public static final int btnaciklamashape = 2130837504;
        public static final int btncikisshape = 2130837505;
        public static final int btngirisshape = 2130837506;
        public static final int btnmasashape = 2130837507;
        public static final int checkboxdesign = 2130837508;
        public static final int checked = 2130837509;
        public static final int connsettings = 2130837510;
        public static final int exit = 2130837511;
        public static final int ic_launcher = 2130837512;
        public static final int logo = 2130837513;
        public static final int lokasyon = 2130837514;
        public static final int lvtitleshape = 2130837515;
        public static final int masadolu = 2130837516;
        public static final int masamusait = 2130837517;
        public static final int messageprint = 2130837518;
        public static final int messagescreen = 2130837519;
        public static final int settings = 2130837520;
        public static final int textboxshape = 2130837521;
        public static final int unchecked = 2130837522;
        public static final int veritransferi = 2130837523;
        public static final int waiter = 2130837524;
    }

    public static final class id {
        public static final int aciklamaSepetItem = 2131296356;
        public static final int artirSepetItem = 2131296354;
        public static final int azaltSepetItem = 2131296355;
        public static final int btnAdisyonYazdir = 2131296266;
        public static final int btnAyarlar = 2131296308;
        public static final int btnBir = 2131296284;
        public static final int btnBirBucuk = 2131296285;
        public static final int btnButton = 2131296256;
        public static final int btnDort = 2131296288;
        public static final int btnExit = 2131296305;
        public static final int btnGonder = 2131296281;
        public static final int btnIki = 2131296286;
        public static final int btnIptal = 2131296341;
        public static final int btnKaydet = 2131296309;
        public static final int btnKuverEkle = 2131296265;
        public static final int btnLogin = 2131296306;
        public static final int btnMiktarlarSatir1 = 2131296282;
        public static final int btnSifirBes = 2131296283;
        public static final int btnTamam = 2131296343;
        public static final int btnTemizle = 2131296342;
        public static final int btnUc = 2131296287;
        public static final int chkKuverAktif = 2131296318;
        public static final int chkYatay = 2131296323;
        public static final int delSepetItem = 2131296353;
        public static final int gvKategoriler = 2131296278;
        public static final int gvMenu = 2131296334;
        public static final int gvUrunler = 2131296279;
        public static final int item_image = 2131296335;
        public static final int item_text = 2131296336;
        public static final int lblAciklama = 2131296340;
        public static final int lblAciklamaGirizgah = 2131296339;
        public static final int lblAcilisTarihi = 2131296270;
        public static final int lblBaglantiDurumu = 2131296331;
        public static final int lblBaglantiUrl = 2131296311;
        public static final int lblFirmaKodu = 2131296314;
        public static final int lblFiyat = 2131296275;
        public static final int lblFiyatTitle = 2131296292;
        public static final int lblKullaniciAdi = 2131296328;
        public static final int lblKullaniciAdiText = 2131296299;
        public static final int lblKullaniciStr = 2131296327;
        public static final int lblKullaniciText = 2131296330;
        public static final int lblKuver = 2131296320;
        public static final int lblKuverAktif = 2131296317;
        public static final int lblMiktar = 2131296274;
        public static final int lblMiktarTitle = 2131296291;
        public static final int lblPersonel = 2131296268;
        public static final int lblSaat = 2131296351;
        public static final int lblSifreText = 2131296302;
        public static final int lblSistemTarihi = 2131296326;
        public static final int lblSistemTarihiText = 2131296325;
        public static final int lblStokAdi = 2131296272;
        public static final int lblStokAdiTitle = 2131296290;
        public static final int lblStokKodu = 2131296273;
        public static final int lblTarih = 2131296276;
        public static final int lblYatay = 2131296322;
        public static final int lnAciklamaText = 2131296344;
        public static final int lnBaglantiDurumu = 2131296329;
        public static final int lnBaglantiUrl = 2131296310;
        public static final int lnButtons = 2131296304;
        public static final int lnFirmaKodu = 2131296313;
        public static final int lnKullaniciAdi = 2131296298;
        public static final int lnKullaniciTarih = 2131296324;
        public static final int lnKuverAktif = 2131296316;
        public static final int lnKuverAyari = 2131296319;
        public static final int lnLayoutSepet = 2131296289;
        public static final int lnLayoutSepetListe = 2131296293;
        public static final int lnListAciklamalar = 2131296346;
        public static final int lnLogo = 2131296295;
        public static final int lnMasaBilgisi = 2131296259;
        public static final int lnSifre = 2131296301;
        public static final int lnSiparisDetayBaslik = 2131296271;
        public static final int lnSiparisGrupla = 2131296262;
        public static final int lnSiparisPersonel = 2131296267;
        public static final int lnVersiyon = 2131296296;
        public static final int lnYatay = 2131296321;
        public static final int lvDetaySatirlar = 2131296352;
        public static final int lvLokasyonlar = 2131296332;
        public static final int lvMasalar = 2131296333;
        public static final int lvSatirDetay = 2131296350;
        public static final int lvSepet = 2131296294;
        public static final int lvSiparisDetay = 2131296277;
        public static final int lvStokAciklamalari = 2131296347;
        public static final int lvStokAciklamalariEkler = 2131296348;
        public static final int lvStokAciklamalariYoklar = 2131296349;
        public static final int pager = 2131296258;
        public static final int passWord = 2131296303;
        public static final int txtAciklama = 2131296345;
        public static final int txtBaglantiUrl = 2131296312;
        public static final int txtFirmaKodu = 2131296315;
        public static final int txtGenelToplam = 2131296261;
        public static final int txtKuver = 2131296264;
        public static final int txtKuverText = 2131296263;
        public static final int txtMasa = 2131296337;
        public static final int txtMasaKodu = 2131296257;
        public static final int txtMasaKoduText = 2131296260;
        public static final int txtMiktar = 2131296280;
        public static final int txtPersonel = 2131296269;
        public static final int txtSerial = 2131296307;
        public static final int txtTutar = 2131296338;
        public static final int txtVersiyon = 2131296297;
        public static final int userName = 2131296300;
    }

    public static final class layout {
        public static final int btnurunaciklamalari = 2130903040;
        public static final int btnurunler = 2130903041;
        public static final int frmadisyon = 2130903042;
        public static final int frmadisyonactivity = 2130903043;
        public static final int frmadisyonfragment1 = 2130903044;
        public static final int frmadisyonfragment2 = 2130903045;
        public static final int frmana = 2130903046;
        public static final int frmayarlar = 2130903047;
        public static final int frmmasalar = 2130903048;
        public static final int frmmenu = 2130903049;
        public static final int imagelist = 2130903050;
        public static final int kategorilist = 2130903051;
        public static final int lokasyonlist = 2130903052;
        public static final int masabutton = 2130903053;
        public static final int masalist = 2130903054;
        public static final int menulist = 2130903055;
        public static final int sepetlist = 2130903056;
        public static final int sepeturunozellikler = 2130903057;
        public static final int siparisdetay = 2130903058;
        public static final int siparisdetayalt = 2130903059;
    }

    public static final class menu {
        public static final int frm_menu = 2131230720;
        public static final int menu_frm_adisyon = 2131230721;
        public static final int sepetcontextmenu = 2131230722;
    }

    public static final class string {
        public static final int Title = 2131165184;
        public static final int app_name = 2131165185;
        public static final int btnAdisyonAl = 2131165186;
        public static final int btnExit = 2131165187;
        public static final int btnKapat = 2131165188;
        public static final int btnLogin = 2131165189;
        public static final int kuverGuncelleBasarisiz = 2131165190;
        public static final int lblAciklama = 2131165191;
        public static final int lblBaglantiDurumuStr = 2131165192;
        public static final int lblKullanici = 2131165193;
        public static final int lblSistemTarihi = 2131165194;
        public static final int passWord = 2131165195;
        public static final int settingsSaveFailed = 2131165196;
        public static final int settingsSaveSuccesfully = 2131165197;
        public static final int temizle = 2131165198;
        public static final int title_activity_frm_adisyon = 2131165199;
        public static final int title_activity_frm_ayarlar = 2131165200;
        public static final int title_activity_frm_masalar = 2131165201;
        public static final int title_activity_frm_menu = 2131165202;
        public static final int title_section1 = 2131165203;
        public static final int title_section2 = 2131165204;
        public static final int txtMasaAdi = 2131165205;
        public static final int txtMasaKodu = 2131165206;
        public static final int userName = 2131165207;
        public static final int version = 2131165208;
        public static final int yoneticiSifre = 2131165209;
    }

    public static final class style {
        public static final int AppBaseTheme = 2130968576;
        public static final int AppTheme = 2130968579;
        public static final int ButtonBar = 2130968580;
        public static final int ButtonBarButton = 2130968581;
        public static final int FullscreenActionBarStyle = 2130968577;
        public static final int FullscreenTheme = 2130968578;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {R.attr.metaButtonBarStyle, R.attr.metaButtonBarButtonStyle};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] LoadingView = {R.attr.exampleString, R.attr.exampleDimension, R.attr.exampleColor, R.attr.exampleDrawable};
        public static final int LoadingView_exampleColor = 2;
        public static final int LoadingView_exampleDimension = 1;
        public static final int LoadingView_exampleDrawable = 3;
        public static final int LoadingView_exampleString = 0;
    }
}
