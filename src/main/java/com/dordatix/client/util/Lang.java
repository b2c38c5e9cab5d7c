/*
 * Translates fixed English interface strings into Turkish when the Turkish option in the
 * view-model config is on. A static table, filled once when the class loads, maps exact English
 * text to its Turkish form. Callers pass each label through tr before showing it. Text with no
 * entry is returned unchanged, so missing keys fall back to English and do not fail.
 */
package com.dordatix.client.util;

import com.dordatix.client.config.ViewModelConfig;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class Lang {
    /**
     * Keys must match the caller's text exactly, including case, punctuation and trailing spaces.
     * Nothing writes to the map after the static block.
     */
    private static final Map<String, String> TR = new HashMap<>();

    static {
        TR.put("USEFUL OPTIMIZED MODS", "KULLANIŞLI OPTİMİZE EDİLMİŞ MODLAR (UOM)");
        TR.put("ViewModel Settings", "ViewModel Ayarları");
        TR.put("Item Texture Customizer", "Eşya Dokusu Özelleştirici");
        TR.put("Name Spoofer", "İsim Değiştirici (Spoofer)");
        TR.put("Font Manager", "Yazı Tipi (Font) Yöneticisi");
        TR.put("Firework Particles: SHOWN", "Havai Fişek Parçacıkları: GÖSTERİLDİ");
        TR.put("Firework Particles: HIDDEN", "Havai Fişek Parçacıkları: GİZLENDİ");
        TR.put("Fullbright: ON", "Fullbright: AÇIK");
        TR.put("Fullbright: OFF", "Fullbright: KAPALI");
        // These two entries map each language label to the other. With Turkish on, "Language:
        // Original version" shows as "Dil: Türkçe", and "Language: Türkçe" shows as "Language:
        // Original version".
        TR.put("Language: Original version", "Dil: Türkçe");
        TR.put("Language: Türkçe", "Language: Original version");
        TR.put("Key:", "Tuş:");
        TR.put("ViewModel Editor", "ViewModel Düzenleyici");
        TR.put("Left Hand", "Sol El");
        TR.put("Right Hand", "Sağ El");
        TR.put("Position", "Pozisyon");
        TR.put("Rotation", "Rotasyon");
        TR.put("Scale", "Boyut (Scale)");
        TR.put("Visuals", "Görsellik");
        TR.put("Axis X", "X Ekseni");
        TR.put("Axis Y", "Y Ekseni");
        TR.put("Axis Z", "Z Ekseni");
        TR.put("Item Scale", "Eşya Boyutu");
        TR.put("Glint Strength", "Büyü Parıltısı");
        TR.put("Export", "Dışa Aktar");
        TR.put("Reset Hand", "Eli Sıfırla");
        TR.put("Save & Close", "Kaydet & Çık");
        TR.put("Tip: Use the mouse wheel to increase or decrease by 0.01 increments.", "İpucu: 0.01 hassasiyetle artırmak veya azaltmak için fare tekerleğini kullanın.");
        TR.put("Hold an item to customize its texture", "Dokusunu değiştirmek için elinde bir eşya tut");
        TR.put("Search online library...", "Çevrimiçi kütüphanede ara...");
        TR.put("My Library", "Kütüphanem");
        TR.put("Online Textures", "Çevrimiçi Dokular");
        TR.put("Select a PNG file for this item:", "Bu eşya için bir PNG dosyası seçin:");
        TR.put("No items in your library.", "Kütüphanende hiç eşya yok.");
        TR.put("Right click an item to adjust colors.", "Renkleri ayarlamak için bir eşyaya sağ tıkla.");
        TR.put("Apply", "Uygula");
        TR.put("Adjust Curves", "Renkleri Ayarla (Curves)");
        TR.put("Delete", "Sil");
        TR.put("Cancel", "İptal");
        TR.put("Upload Custom PNG", "Özel PNG Yükle");
        TR.put("Choose PNG", "PNG Seç");
        TR.put("Back", "Geri");
        // The trailing space is part of the key, so "Adjust Colors for" without it would not be
        // translated.
        TR.put("Adjust Colors for ", "Renkleri Ayarla: ");
        TR.put("Brightness", "Parlaklık");
        TR.put("Contrast", "Kontrast");
        TR.put("Saturation", "Doygunluk");
        TR.put("Color Balance (Red)", "Renk Dengesi (Kırmızı)");
        TR.put("Color Balance (Green)", "Renk Dengesi (Yeşil)");
        TR.put("Color Balance (Blue)", "Renk Dengesi (Mavi)");
        TR.put("Reset", "Sıfırla");
        TR.put("Save", "Kaydet");
        TR.put("Apply All Adjustments", "Tüm Ayarları Uygula");
        TR.put("RGB", "RGB");
        // Single-letter channel labels map to the initials of the Turkish colour names used in the
        // colour-balance entries above: Kırmızı, Yeşil and Mavi.
        TR.put("R", "K");
        TR.put("G", "Y");
        TR.put("B", "M");
        TR.put("Curve", "Eğri");
        TR.put("Enter Fake Name:", "Sahte İsmi Girin:");
        TR.put("Clear", "Temizle");
        TR.put("Your real name will be hidden in chat, nametags, and tab list.", "Gerçek isminiz sohbette, isim etiketlerinde ve tab listesinde gizlenecek.");
        TR.put("FONT MANAGER", "YAZI TİPİ (FONT) YÖNETİCİSİ");
        TR.put("Search fonts...", "Yazı tiplerinde ara...");
        TR.put("Select a font", "Bir yazı tipi seçin");
        TR.put("Select a font for the UI:", "Arayüz için bir yazı tipi seçin:");
        TR.put("Apply Font", "Yazı Tipini Uygula");
        TR.put("Preview not available for System Fonts", "Sistem yazı tipleri için önizleme yapılamaz");
        // Only exact matches are translated, so a sentence split into separate pieces needs one
        // entry for each piece.
        TR.put("until applied.", "uygulanana kadar.");
        TR.put("HUD Settings", "HUD Ayarları");
        TR.put("Edit HUD Layout", "HUD Düzenini Ayarla");
        // As with the other keys that end in ": ", the caller's text must end with that colon and
        // space to be translated.
        TR.put("Background Opacity: ", "Arka Plan Saydamlığı: ");
        TR.put("ON", "AÇIK");
        TR.put("OFF", "KAPALI");
        TR.put("Color Saturation", "Renk Doygunluğu");
        TR.put("Swing Settings", "Vuruş (Swing) Ayarları");
        TR.put("Swing Speed: ", "Vuruş Hızı: ");
        TR.put("Nostalgic Swing: ", "Nostaljik Vuruş: ");
    }

    /**
     * The config flag is read on every call, so a language switch applies to the next call. For
     * example, "Save" gives "Kaydet" with Turkish on and "Save" with it off, and an unlisted
     * string comes back as given.
     */
    public static String tr(String text) {
        if (ViewModelConfig.getInstance().isTurkish) {
            return TR.getOrDefault(text, text);
        }
        return text;
    }
}
