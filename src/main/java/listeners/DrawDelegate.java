package listeners;

/** The screen a DelegateDrawConstraintLayout draws for (the event screen, whose tutorial connectors it draws). */
public interface DrawDelegate {
}
