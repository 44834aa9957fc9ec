package com.jalvavik.helloworld.study.api;

import com.jalvavik.helloworld.study.entity.JavaCodeParam;
import com.jalvavik.helloworld.study.entity.JavaCodeType;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * java代码仓库 API
 */
@Service
public interface JavaCodeApi {
    /**
     * 自动生成代码
     */
    Map<JavaCodeType, List<String>>  genJavaCode(JavaCodeParam param);

    /**
     * 查询示例参数
     */
    List<JavaCodeParam> findSampleParam();
}
