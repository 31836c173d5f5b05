/*
 * Builds a new ExtractorLoop from nine injected providers each time create() is called. create()
 * asks each provider for its object in field order. The data source is the exception: it goes
 * through z2_2.b to give an ExtractorConfig, which is wrapped in an ExtractorProvider. All nine
 * pieces then go to the ExtractorLoop constructor. A second constructor fills the same fields with
 * nine views instead of providers.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.base.view.NormalEmptyView;
import com.google.android.gms.internal.play_billing.z2_2;

import pipeline.Cache;
import pipeline.DataSource;
import pipeline.ExtractorConfig;
import pipeline.ExtractorLoop;
import pipeline.Filter;
import pipeline.Loader;
import pipeline.Mapper;
import pipeline.MeasurementService;
import pipeline.Reducer;
import pipeline.Sorter;
import pipeline.TaskExecutor;

import inject.ExtractorProvider;
import inject.Provider;
import inject.Supplier;

public final class ProviderFactory implements Provider {
    public final Object viewProvider;
    public final Object dataProvider;
    public final Object sourceProvider;
    public final Object mapperProvider;
    public final Object reducerProvider;
    public final Object filterProvider;
    public final Object sorterProvider;
    public final Object cacheProvider;
    public final Object loaderProvider;

    /**
     * Arguments are stored in declaration order, with the DataSource second; nothing is created
     * until create() runs.
     */
    public ProviderFactory(Provider provider, DataSource dataSource, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8) {
        this.viewProvider = provider;
        this.dataProvider = dataSource;
        this.sourceProvider = provider2;
        this.mapperProvider = provider3;
        this.reducerProvider = provider4;
        this.filterProvider = provider5;
        this.sorterProvider = provider6;
        this.cacheProvider = provider7;
        this.loaderProvider = provider8;
    }

    @Override
    public final Object create() {
        // Every supplier is called again on each create(), so whether successive loops share parts
        // depends on what those suppliers return.
        Object taskExecutor = ((Supplier) viewProvider).create();
        ExtractorConfig config = z2_2.b((Supplier) dataProvider);
        ExtractorProvider extractorProvider = new ExtractorProvider(config);

        Object metricEventPublisher = ((Supplier) sourceProvider).create();
        Object statefulDataMapper = ((Supplier) mapperProvider).create();
        Object aggregationEngine = ((Supplier) reducerProvider).create();
        Object thresholdValidator = ((Supplier) filterProvider).create();
        Object thresholdTopologySorter = ((Supplier) sorterProvider).create();
        Object apiFetcher = ((Supplier) cacheProvider).create();
        Object dataStore = ((Supplier) loaderProvider).create();


        // Each cast throws ClassCastException if a supplier yields an object of another type, and
        // the argument order must match the ExtractorLoop constructor's parameters.
        ExtractorLoop extractorLoop = new ExtractorLoop((TaskExecutor) taskExecutor,
                extractorProvider,
                (MeasurementService) metricEventPublisher,
                (Mapper) statefulDataMapper,
                (Reducer) aggregationEngine,
                (Filter) thresholdValidator,
                (Sorter) thresholdTopologySorter, (Cache) apiFetcher, (Loader) dataStore);
        return extractorLoop;
    }

    /**
     * Stores views in the provider fields, with the last ConstraintLayout going to dataProvider;
     * create() casts every field to Supplier, so it needs an instance made by the first
     * constructor.
     */
    public ProviderFactory(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, NormalEmptyView normalEmptyView, ConstraintLayout constraintLayout2) {
        this.viewProvider = constraintLayout;
        this.sourceProvider = imageView;
        this.mapperProvider = imageView2;
        this.reducerProvider = imageView3;
        this.filterProvider = linearLayout;
        this.sorterProvider = recyclerView;
        this.cacheProvider = textView;
        this.loaderProvider = normalEmptyView;
        this.dataProvider = constraintLayout2;
    }
}
