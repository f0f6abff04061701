/*
 * Predicate over lobby players that is true when a player's user id equals the stored id; kinds 0
 * and 1 run identical checks.
 */
package unnamed;

import app.lobby.players.PlayersInfoModel;

public final class UserIdMatcher extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object userId;

    public UserIdMatcher(int kind, Object userId) {
        super(1);
        this.kind = kind;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // Intrinsics.areEqual is null-aware, so a null player id matches only a null stored
            // id, and a non-PlayerModel argument fails the cast.
            return kotlin.jvm.internal.Intrinsics.areEqual(((PlayersInfoModel.PlayerModel) obj).getUserId(), (String) this.userId);
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(((PlayersInfoModel.PlayerModel) obj).getUserId(), (String) this.userId);
    }
}
