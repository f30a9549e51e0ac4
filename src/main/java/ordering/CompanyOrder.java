package ordering;

import app.billing.Moment;
import kotlin.jvm.functions.Function1;

/**
 * The order of the user's companies on the discovery screen: by the company's name.
 */
public final class CompanyOrder implements Function1 {
    public static final CompanyOrder INSTANCE = new CompanyOrder();

    @Override
    public final Object invoke(Object company) {
        Object name = ((Moment) company).getField("name");
        return name instanceof String ? name : null;
    }
}
