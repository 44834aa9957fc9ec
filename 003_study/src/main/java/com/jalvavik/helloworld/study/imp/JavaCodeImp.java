/*
 * Generates source text for the five layers of one entity (api, entity, dao, imp and service
 * interface) and finds sample inputs among existing @Entity classes. genJavaCode first checks the
 * package and class name, then has toJavaCode build an anonymous JavaCode whose getters each
 * render one file as a list of lines; the lines helper puts a package declaration in front of
 * each. findSampleParam scans the classpath and turns each entity back into a JavaCodeParam, so
 * its output can feed genJavaCode directly.
 */
package com.jalvavik.helloworld.study.imp;

import com.jalvavik.helloworld.study.api.JavaCodeApi;
import com.jalvavik.helloworld.study.entity.JavaCode;
import com.jalvavik.helloworld.study.entity.JavaCodeParam;
import com.jalvavik.helloworld.study.entity.JavaCodeType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;

@Service
public class JavaCodeImp implements JavaCodeApi {
    /**
     * Root of the classpath scan in findSampleParam; entities outside this package are not found.
     */
    private static final String BASE_PACKAGE = "com.jalvavik.helloworld";

    @Override
    public Map<JavaCodeType, List<String>> genJavaCode(JavaCodeParam param) {
        // EnumMap iterates in JavaCodeType declaration order: API, ENTITY, DAO, IMP, SERVICE.
        Map<JavaCodeType, List<String>> codeMap = new EnumMap<JavaCodeType, List<String>>(JavaCodeType.class);
        // A null, empty or whitespace-only package or class name returns the empty map instead of
        // code. An empty field map is accepted and gives an entity whose only property is the
        // inherited id.
        if (StringUtils.isAnyBlank(param.getPackageName(), param.getClassName())) {
            return codeMap;
        }
        JavaCode javaCode = toJavaCode(param);
        codeMap.put(JavaCodeType.API, javaCode.getApi());
        codeMap.put(JavaCodeType.ENTITY, javaCode.getEntity());
        codeMap.put(JavaCodeType.DAO, javaCode.getDao());
        codeMap.put(JavaCodeType.IMP, javaCode.getImp());
        codeMap.put(JavaCodeType.SERVICE, javaCode.getService());
        return codeMap;
    }

    @Override
    public List<JavaCodeParam> findSampleParam() {
        // Passing false turns off the default component filters, so only the @Entity filter below
        // selects classes.
        ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(false);
        provider.addIncludeFilter(new AnnotationTypeFilter(Entity.class));
        List<JavaCodeParam> params = new ArrayList<JavaCodeParam>();
        for (BeanDefinition definition : provider.findCandidateComponents(BASE_PACKAGE)) {
            // Loads the class so its package and fields can be read by reflection.
            Class<?> clazz = ClassUtils.resolveClassName(definition.getBeanClassName(), getClass().getClassLoader());
            JavaCodeParam param = new JavaCodeParam();
            // Strips a trailing .entity so the package becomes the module root, e.g.
            // com.jalvavik.helloworld.study.entity gives com.jalvavik.helloworld.study; a package
            // without that suffix is kept unchanged.
            param.setPackageName(StringUtils.removeEnd(clazz.getPackage().getName(), ".entity"));
            param.setClassName(clazz.getSimpleName());
            // Only fields declared on the class itself are read, so inherited ones such as
            // BaseEntity's id are left out; reflection does not promise any particular order for
            // them.
            for (Field field : clazz.getDeclaredFields()) {
                // Static fields such as serialVersionUID are skipped.
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Stores the simple type name, e.g. String rather than java.lang.String,
                    // because the generator writes it as is.
                    param.getFields().put(field.getName(), field.getType().getSimpleName());
                }
            }
            params.add(param);
        }
        return params;
    }

    /**
     * 按本项目的分层生成一个实体的代码
     */
    private JavaCode toJavaCode(JavaCodeParam param) {
        final String pkg = param.getPackageName();
        final String name = param.getClassName();
        final Map<String, String> fields = param.getFields();
        // Takes the last package segment, e.g. com.jalvavik.helloworld.study gives study. The
        // leading dot makes a package without dots yield itself instead of an empty string.
        final String module = StringUtils.substringAfterLast("." + pkg, ".");
        // Shared import line used by the api, dao, imp and service files; the entity file needs
        // none, since it lives in that package.
        final String importEntity = "import " + pkg + ".entity." + name + ";";
        // Generic arguments with Long as the key type, matching BaseEntity's Long id, e.g. <Order,
        // Long>.
        final String types = "<" + name + ", Long>";
        // Each getter rebuilds its lines from the captured final values on every call; nothing is
        // cached.
        return new JavaCode() {
            @Override
            public List<String> getApi() {
                // Empty strings become blank lines separating import groups; the file is placed in
                // the api subpackage of pkg.
                return lines(pkg + ".api", "import com.jalvavik.helloworld.common.api.BaseApi;", importEntity, "",
                        "import org.springframework.stereotype.Service;", "", "@Service",
                        "public interface " + name + "Api extends BaseApi" + types + " {", "}");
            }

            @Override
            public List<String> getEntity() {
                // The entity name is the module and class joined by an underscore and upper-cased,
                // e.g. study and WebpageAnalysis give STUDY_WEBPAGEANALYSIS. The list from lines
                // can grow, so fields and accessors are appended to it.
                List<String> entity = lines(pkg + ".entity", "import com.jalvavik.helloworld.common.entity.BaseEntity;", "",
                        "import javax.persistence.Entity;", "", "@Entity(name = \"" + (module + "_" + name).toUpperCase() + "\")",
                        "public class " + name + " extends BaseEntity {");
                // The first pass emits all field declarations and the second all accessors, both
                // in map order, so fields always come before methods.
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    entity.add("    private " + field.getValue() + " " + field.getKey() + ";");
                }
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    // The accessor suffix capitalizes only the first letter, e.g. amount gives
                    // getAmount and setAmount.
                    String type = field.getValue(), fieldName = field.getKey(), suffix = StringUtils.capitalize(fieldName);
                    entity.addAll(Arrays.asList("", "    public " + type + " get" + suffix + "() {", "        return " + fieldName + ";", "    }",
                            "", "    public void set" + suffix + "(" + type + " " + fieldName + ") {",
                            "        this." + fieldName + " = " + fieldName + ";", "    }"));
                }
                entity.add("}");
                return entity;
            }

            @Override
            public List<String> getDao() {
                return lines(pkg + ".dao", "import com.jalvavik.helloworld.common.dao.BaseDao;", importEntity, "",
                        "import org.springframework.data.jpa.repository.JpaRepository;", "",
                        "public interface " + name + "Dao extends BaseDao" + types + ", JpaRepository" + types + " {", "}");
            }

            @Override
            public List<String> getImp() {
                // Field name for the injected Dao, e.g. WebpageAnalysis gives webpageAnalysisDao.
                String dao = StringUtils.uncapitalize(name) + "Dao";
                // The generated imp extends BaseImp, implements the generated Api and hands its
                // Dao over through getBaseDao, the same shape as the hand-written
                // WebpageAnalysisImp.
                return lines(pkg + ".imp", "import com.jalvavik.helloworld.common.dao.BaseDao;",
                        "import com.jalvavik.helloworld.common.imp.BaseImp;", "import " + pkg + ".api." + name + "Api;",
                        "import " + pkg + ".dao." + name + "Dao;", importEntity, "",
                        "import org.springframework.beans.factory.annotation.Autowired;",
                        "import org.springframework.stereotype.Service;", "", "@Service",
                        "public class " + name + "Imp extends BaseImp" + types + " implements " + name + "Api {",
                        "    @Autowired", "    private " + name + "Dao " + dao + ";", "", "    @Override",
                        "    protected BaseDao" + types + " getBaseDao() {", "        return " + dao + ";", "    }", "}");
            }

            @Override
            public List<String> getService() {
                // Service interface in the service subpackage, typed like the others.
                return lines(pkg + ".service", "import com.jalvavik.helloworld.common.service.BaseServiceApi;", importEntity, "",
                        "public interface " + name + "ServiceApi extends BaseServiceApi" + types + " {", "}");
            }
        };
    }

    /**
     * 包声明及其后各行
     */
    private static List<String> lines(String pkg, String... lines) {
        // The package line and a blank line come first, then the given lines unchanged; a new
        // ArrayList is returned each time, so callers may append to it.
        List<String> list = new ArrayList<String>();
        list.add("package " + pkg + ";");
        list.add("");
        list.addAll(Arrays.asList(lines));
        return list;
    }
}
