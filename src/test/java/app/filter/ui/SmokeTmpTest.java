package app.filter.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mark.via.Shell;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void openAll() throws Exception {
        Shell shell = FilterScreens.start();
        String[] names = {"app.filter.ui.DomainFilterFragment", "app.filter.ui.SiteTriStateFragment", "app.filter.ui.SiteListFragment2",
                "app.filter.ui.NotifyModeFragment", "app.filter.ui.NotifySettingsFragment", "app.filter.ui.ToggleSettingsFragment",
                "app.filter.ui.UserAgentFragment", "app.filter.ui.ChatFilterFragment", "app.filter.ui.LocationPermissionFragment",
                "app.filter.ui.SiteSettingsFragment", "app.filter.ui.SwitchSettingFragment", "app.filter.ui.ToggleListFragment",
                "app.filter.ui.SiteListFragment", "app.filter.FilterFragment", "app.settings2.SettingsFragment",
                "app.settings2.FilterEditorFragment", "app.settings2.SubscriptionsFragment", "app.settings2.PathListFragment"};
        for (String n : names) {
            System.out.println("OPEN " + n);
            android.os.Bundle args = n.endsWith("DomainFilterFragment") ? DomainFilterFragment.newArguments("a.com") : null;
            shell.open(Class.forName(n).asSubclass(androidx.fragment.app.Fragment.class), args);
            FilterScreens.idle();
            System.out.println("ROWS " + n + " " + (FilterScreens.find(FilterScreens.top(shell).requireView(), androidx.recyclerview.widget.RecyclerView.class) != null ? FilterScreens.rows(FilterScreens.top(shell)) : "-"));
            FilterScreens.back(shell);
        }
    }
}
