/*
 * Stand-in, not the real service: a small working replacement of the JSON web service that the
 * app talks to at Program.url (the WSUrl setting), which can't be had here. It listens on
 * 127.0.0.1, keeps its state in memory, seeded from stubs/service/veri.json, and computes every
 * answer from that state and the request. The kitchen and bill printers are devices: a print is
 * written to this program's output.
 *
 * Start alone: java servis.AdisyonServisi [port] [data file]   (port 0: a free one)
 */
package servis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdisyonServisi {

    public static final String VERI_DOSYASI = "stubs/service/veri.json";

    private static final Pattern JSON_TARIH = Pattern.compile("/Date\\((-?\\d+)");

    /** One line of a receipt. */
    static class Satir {
        String stokKodu, stokAdi, birimKodu, aciklama;
        double miktar, fiyat, kdvOrani;
        boolean kdvDahil;
        long tarih;
        boolean mutfagaGitti;

        double tutar() {
            return miktar * (kdvDahil ? fiyat : fiyat * (1 + kdvOrani / 100));
        }
    }

    /** One table with its current receipt. */
    static class Masa {
        String kodu, adi, alias, lokasyon, personelKodu = "";
        int durum, sonFisNo, kuver;
        long acilis;
        final List<Satir> satirlar = new ArrayList<>();

        boolean acik() {
            return durum == 1 || durum == 3 || durum == 4;
        }

        double toplam() {
            double toplam = 0;
            for (Satir s : satirlar) {
                toplam += s.tutar();
            }
            return toplam;
        }
    }

    private final HttpServer server;
    private final String firmaKodu;
    private final JSONArray kullanicilar, lokasyonlar, kategoriler, urunler, aciklamalar;
    private final Map<String, Masa> masalar = new LinkedHashMap<>();

    public AdisyonServisi(int port, String veriDosyasi) throws IOException, JSONException {
        JSONObject veri = new JSONObject(new String(Files.readAllBytes(Paths.get(veriDosyasi)), StandardCharsets.UTF_8));
        firmaKodu = veri.getString("FirmaKodu");
        kullanicilar = veri.getJSONArray("Kullanicilar");
        lokasyonlar = veri.getJSONArray("Lokasyonlar");
        kategoriler = veri.getJSONArray("Kategoriler");
        urunler = veri.getJSONArray("Urunler");
        aciklamalar = veri.getJSONArray("StokAciklamalari");
        JSONArray m = veri.getJSONArray("Masalar");
        for (int i = 0; i < m.length(); i++) {
            JSONObject o = m.getJSONObject(i);
            Masa masa = new Masa();
            masa.kodu = o.getString("Kodu");
            masa.adi = o.getString("Adi");
            masa.alias = o.optString("Alias");
            masa.lokasyon = o.getString("Lokasyon");
            masa.durum = o.optInt("Durum");
            masa.sonFisNo = o.optInt("SonFisNo");
            masa.kuver = o.optInt("Kuver");
            masa.personelKodu = o.optString("PersonelKodu");
            masa.acilis = System.currentTimeMillis() - o.optInt("AcikDakika") * 60000L;
            JSONArray satirlar = o.optJSONArray("Satirlar");
            for (int j = 0; satirlar != null && j < satirlar.length(); j++) {
                JSONObject so = satirlar.getJSONObject(j);
                JSONObject urun = urun(so.getString("StokKodu"));
                Satir s = new Satir();
                s.stokKodu = urun.getString("StokKodu");
                s.stokAdi = urun.getString("StokAdi");
                s.birimKodu = urun.getString("FiyatBirimKodu");
                s.fiyat = urun.getDouble("Fiyat");
                s.kdvOrani = urun.getDouble("SatisKdv");
                s.kdvDahil = true;
                s.miktar = so.getDouble("Miktar");
                s.aciklama = so.optString("Aciklama");
                s.tarih = masa.acilis + j * 60000L;
                s.mutfagaGitti = true;
                masa.satirlar.add(s);
            }
            masalar.put(masa.kodu, masa);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::isle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void durdur() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        AdisyonServisi servis = new AdisyonServisi(port, args.length > 1 ? args[1] : VERI_DOSYASI);
        System.out.println("Servis http://127.0.0.1:" + servis.port() + " adresinde çalışıyor.");
    }

    private void isle(HttpExchange ex) throws IOException {
        String cevap;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream govde = new ByteArrayOutputStream();
            byte[] tampon = new byte[4096];
            for (int n; (n = in.read(tampon)) > 0; ) {
                govde.write(tampon, 0, n);
            }
            synchronized (this) {
                cevap = cevapla(ex.getRequestMethod(), ex.getRequestURI().getPath(), govde.toString("UTF-8"));
            }
        } catch (JSONException e) {
            cevap = null;
        }
        byte[] bytes = (cevap == null ? "" : cevap).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(cevap == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer to one request, or null for 404. */
    String cevapla(String metot, String yol, String govde) throws JSONException {
        if (metot.equals("GET")) {
            if (yol.equals("/BaglantiTesti")) {
                return "true";
            } else if (yol.equals("/Lokasyonlar")) {
                return lokasyonlar.toString();
            } else if (yol.equals("/Kategoriler")) {
                return kategoriler.toString();
            } else if (yol.equals("/Masalar") || yol.startsWith("/Masalar/")) {
                return masalar(yol.substring("/Masalar".length()).replaceFirst("^/", ""));
            }
            return null;
        }
        if (!metot.equals("POST")) {
            return null;
        }
        JSONObject istek = new JSONObject(govde.isEmpty() ? "{}" : govde);
        switch (yol) {
            case "/GirisYap":
                return girisYap(istek);
            case "/Urunler":
                return suz(urunler, "KategoriKodu", istek.optString("KategoriKodu")).toString();
            case "/StokAciklamalari":
                return suz(aciklamalar, "StokKodu", istek.optString("StokKodu")).toString();
            case "/AdisyonKaydet":
                return Boolean.toString(adisyonKaydet(istek.getJSONArray("data")));
            case "/AdisyonDetay":
                return adisyonDetay(fis(istek.optString("MasaKodu"), istek.optInt("FisNo")));
            case "/AdisyonToplam": {
                Masa masa = fis(istek.optString("MasaKodu"), istek.optInt("FisNo"));
                return Double.toString(masa == null ? 0 : masa.toplam());
            }
            case "/AdisyonKuver": {
                Masa masa = masalar.get(istek.optString("MasaKodu"));
                if (masa != null) {
                    masa.kuver = istek.optInt("Kuver");
                }
                return Boolean.toString(masa != null);
            }
            case "/MutfakYazdir":
                return Boolean.toString(mutfakYazdir(fis(istek.optString("EvrakSeri"), istek.optInt("EvrakSira"))));
            case "/AdisyonYazdir":
                return Boolean.toString(adisyonYazdir(fis(istek.optString("EvrakSeri"), istek.optInt("EvrakSira"))));
            default:
                return null;
        }
    }

    private String girisYap(JSONObject istek) throws JSONException {
        JSONObject sonuc = new JSONObject();
        for (int i = 0; i < kullanicilar.length(); i++) {
            JSONObject k = kullanicilar.getJSONObject(i);
            if (firmaKodu.equals(istek.optString("FirmaKodu"))
                    && k.getString("KullaniciKodu").equalsIgnoreCase(istek.optString("KullaniciKodu"))) {
                sonuc.put("FirmaKodu", firmaKodu)
                        .put("KullaniciKodu", k.getString("KullaniciKodu"))
                        .put("Adi", k.getString("Adi"))
                        .put("Sifre", k.getString("Sifre"))
                        .put("Aktif", k.getBoolean("Aktif"));
            }
        }
        return sonuc.toString();
    }

    private String masalar(String lokasyon) throws JSONException {
        SimpleDateFormat bicim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONArray sonuc = new JSONArray();
        for (Masa m : masalar.values()) {
            if (lokasyon.isEmpty() || lokasyon.equals(m.lokasyon)) {
                sonuc.put(new JSONObject()
                        .put("Kodu", m.kodu).put("Adi", m.adi).put("Alias", m.alias)
                        .put("Lokasyon", m.lokasyon).put("PersonelKodu", m.personelKodu)
                        .put("Durum", m.durum).put("SonFisNo", m.sonFisNo).put("Kuver", m.kuver)
                        .put("AcilisTarihi", m.acik() ? bicim.format(new Date(m.acilis)) : "")
                        .put("HesapTutar", m.acik() ? m.toplam() : 0));
            }
        }
        return sonuc.toString();
    }

    private static JSONArray suz(JSONArray liste, String alan, String deger) throws JSONException {
        JSONArray sonuc = new JSONArray();
        for (int i = 0; i < liste.length(); i++) {
            if (liste.getJSONObject(i).optString(alan).equals(deger)) {
                sonuc.put(liste.getJSONObject(i));
            }
        }
        return sonuc;
    }

    private JSONObject urun(String stokKodu) throws JSONException {
        JSONArray bulunan = suz(urunler, "StokKodu", stokKodu);
        return bulunan.length() > 0 ? bulunan.getJSONObject(0) : null;
    }

    /** The table whose open receipt has that number, or null. */
    private Masa fis(String masaKodu, int fisNo) {
        Masa masa = masalar.get(masaKodu);
        return masa != null && masa.acik() && masa.sonFisNo == fisNo ? masa : null;
    }

    /** All lines are read first; one that can't be read or placed stores none of them. */
    private boolean adisyonKaydet(JSONArray data) {
        List<Satir> satirlar = new ArrayList<>();
        List<JSONObject> kaynaklar = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = new JSONObject(data.getString(i));
                Masa masa = masalar.get(o.getString("EvrakSeri"));
                JSONObject urun = urun(o.getString("StokKodu"));
                Matcher tarih = JSON_TARIH.matcher(o.getString("Tarih"));
                if (masa == null || urun == null || !tarih.find()
                        || (masa.acik() && masa.sonFisNo != o.getInt("EvrakSira"))) {
                    return false;
                }
                Satir s = new Satir();
                s.stokKodu = urun.getString("StokKodu");
                s.stokAdi = urun.getString("StokAdi");
                s.miktar = o.getDouble("Miktar");
                s.fiyat = o.getDouble("Fiyat");
                s.kdvOrani = o.optDouble("KdvOrani", 0);
                Object dahil = o.opt("KdvDahilMi");
                s.kdvDahil = Boolean.TRUE.equals(dahil) || "1".equals(String.valueOf(dahil));
                s.birimKodu = o.optString("BirimKodu");
                s.aciklama = o.optString("Aciklama");
                s.tarih = Long.parseLong(tarih.group(1));
                satirlar.add(s);
                kaynaklar.add(o);
            }
        } catch (JSONException | NumberFormatException e) {
            return false;
        }
        for (int i = 0; i < satirlar.size(); i++) {
            JSONObject o = kaynaklar.get(i);
            Masa masa = masalar.get(o.optString("EvrakSeri"));
            if (!masa.acik()) {
                masa.durum = 1;
                masa.acilis = System.currentTimeMillis();
                masa.sonFisNo = o.optInt("EvrakSira");
                masa.personelKodu = o.optString("PersonelKodu");
                masa.satirlar.clear();
            }
            masa.satirlar.add(satirlar.get(i));
        }
        return true;
    }

    private String adisyonDetay(Masa masa) throws JSONException {
        JSONArray sonuc = new JSONArray();
        String bolge = new SimpleDateFormat("Z").format(new Date());
        for (int i = 0; masa != null && i < masa.satirlar.size(); i++) {
            Satir s = masa.satirlar.get(i);
            sonuc.put(new JSONObject()
                    .put("StokKodu", s.stokKodu).put("StokAdi", s.stokAdi).put("Miktar", s.miktar)
                    .put("Fiyat", s.fiyat).put("KdvOrani", s.kdvOrani).put("KdvDahilMi", s.kdvDahil)
                    .put("BirimKodu", s.birimKodu).put("Aciklama", s.aciklama)
                    .put("Tarih", "/Date(" + s.tarih + bolge + ")/"));
        }
        return sonuc.toString();
    }

    private boolean mutfakYazdir(Masa masa) {
        if (masa == null) {
            return false;
        }
        StringBuilder fis = new StringBuilder("MUTFAK " + masa.adi + " fiş " + masa.sonFisNo + "\n");
        for (Satir s : masa.satirlar) {
            if (!s.mutfagaGitti) {
                fis.append("  ").append(s.miktar).append(" x ").append(s.stokAdi).append(' ').append(s.aciklama).append('\n');
                s.mutfagaGitti = true;
            }
        }
        System.out.print(fis);
        return true;
    }

    private boolean adisyonYazdir(Masa masa) {
        if (masa == null) {
            return false;
        }
        StringBuilder fis = new StringBuilder("ADİSYON " + masa.adi + " fiş " + masa.sonFisNo + "\n");
        for (Satir s : masa.satirlar) {
            fis.append(String.format("  %.3f x %s  %.2f%n", s.miktar, s.stokAdi, s.tutar()));
        }
        fis.append(String.format("  TOPLAM %.2f%n", masa.toplam()));
        System.out.print(fis);
        masa.durum = 4;
        return true;
    }
}
