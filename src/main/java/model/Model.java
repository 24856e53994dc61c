package model;

import interfaces.ModelListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A model owns its properties and its listeners. Setting a property's value notifies every
 * listener of the owning model. Listeners are serialized with the model.
 */
public class Model<L extends ModelListener> implements Serializable {

    private final List<L> listeners = new ArrayList<L>();

    public void addModelListener(L listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @SuppressWarnings("unchecked")
    protected void fireModelChanged() {
        for (L listener : new ArrayList<L>(listeners)) {
            listener.modelChanged(this);
        }
    }

    /**
     * One value of the owning model.
     */
    public class Property<T> implements Serializable {

        private T value;

        public Property(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
            fireModelChanged();
        }
    }
}
