package pl.bellavio.totemlock;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import pl.bellavio.totemlock.gui.TotemLockScreen;

/**
 * Integracja z ModMenu - przycisk "Config" w liscie modow.
 */
public class TotemLockModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor takes the Mod Menu screen as parent, so "Gotowe" returns to the mod
        // list.
        return TotemLockScreen::new;
    }
}
