package cn.ixbetec.party.support.api;

import c.ab;
import c.ad;
import c.v;

import d.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class TextConverterFactory extends d.d_2.a_2 {
    private static final v TEXT_MEDIA_TYPE = v.a("text/plain");

    public static TextConverterFactory create() {
        return new TextConverterFactory();
    }

    @Override
    public d.d_2<ad, ?> responseBodyConverter(Type type, Annotation[] annotations, l retrofit) {
        if (String.class.equals(type)) {
            return new d.d_2<ad, String>() {
                @Override
                public String convert(ad value) {
                    return value.f();
                }
            };
        }
        return null;
    }

    @Override
    public d.d_2<?, ab> requestBodyConverter(Type type,
                                             Annotation[] parameterAnnotations,
                                             Annotation[] methodAnnotations, l retrofit) {
        if (String.class.equals(type)) {
            return new d.d_2<String, ab>() {
                @Override
                public ab convert(String value) {
                    return ab.create(TEXT_MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }
}
