// Stand-in for FTB Teams' FTBTeamsAPI: the access point to the team manager, once FTB Teams has loaded it.
package dev.ftb.mods.ftbteams.api;

public final class FTBTeamsAPI {
    private static volatile API api;

    private FTBTeamsAPI() {
    }

    public static API api() {
        return api;
    }

    public static void _init(API instance) {
        api = instance;
    }

    public static final class API {
        private volatile TeamManager manager;

        public API() {
        }

        public boolean isManagerLoaded() {
            return manager != null;
        }

        public TeamManager getManager() {
            return manager;
        }

        /** Called when the server starts (a manager) and stops (null). */
        public void setManager(TeamManager manager) {
            this.manager = manager;
        }
    }
}
