package unnamed;

/**
 * Kind 1 stores one computed value per h.a.ba element. Kind 0 hands those values back in the same
 * order, using the shared cursor state.b.
 */
public final class StateElementFolder extends g.d.b.j_2 implements g.d.a.c_2 {
    public static final StateElementFolder elementFolder = new StateElementFolder(1);
    public static final StateElementFolder stateFolder = new StateElementFolder(0);
    public final int kind;

    public StateElementFolder(int i) {
        super(2);
        this.kind = i;
    }

    @Override
    public final Object a(Object obj, Object obj2) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // Stores the value each matching element computes for the context
            h.a.b.w state = (h.a.b.w) obj;
            g.b.f_2.a_2 element = (g.b.f_2.a_2) obj2;
            if (state == null) {
                g.d.b.i_2.a("state");
                throw null;
            } else if (element == null) {
                g.d.b.i_2.a("element");
                throw null;
            } else if (!(element instanceof h.a.ba)) {
                return state;
            } else {
                g.b.f_2 context = state.a();
                Object computedValue = ((h.a.o) element).a(context);
                Object[] elements = state.a;
                int index = state.b;
                // The cursor advances before the write, and the value goes into the old index.
                // More matching elements than slots in state.a throws
                // ArrayIndexOutOfBoundsException.
                state.b = index + 1;
                elements[index] = computedValue;
                return state;
            }
        }
        // Hands each matching element back the value stored for it
        h.a.b.w state = (h.a.b.w) obj;
        g.b.f_2.a_2 element = (g.b.f_2.a_2) obj2;
        if (state == null) {
            g.d.b.i_2.a("state");
            throw null;
        } else if (element == null) {
            g.d.b.i_2.a("element");
            throw null;
        } else if (!(element instanceof h.a.ba)) {
            return state;
        } else {
            g.b.f_2 context2 = state.a();
            Object[] elements2 = state.a;
            int index2 = state.b;
            // The value is read at the old index, matching the slot the storing pass wrote for
            // this element.
            state.b = index2 + 1;
            ((h.a.o) element).a(context2, elements2[index2]);
            return state;
        }
    }
}
