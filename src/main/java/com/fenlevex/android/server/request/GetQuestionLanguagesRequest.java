package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.response.QuestionLanguagesResponseDTO;
import com.fenlevex.android.domain.model.question.QuestionLanguage;
import com.fenlevex.android.server.FenlevexClient;
import com.fenlevex.android.server.ResponseFactory;

import java.util.List;

import org.springframework.http.ResponseEntity;

public class GetQuestionLanguagesRequest extends AbstractRequest<QuestionLanguagesResponseDTO, List<QuestionLanguage>> {

    public GetQuestionLanguagesRequest() {
        super(false);
    }

    @Override
    protected ResponseEntity<QuestionLanguagesResponseDTO> send(FenlevexClient api) {
        return api.getQuestionLanguages();
    }

    @Override
    protected List<QuestionLanguage> toDomain(QuestionLanguagesResponseDTO response) {
        // Only languages is read; the returned list is whatever ResponseFactory builds from it.
        return ResponseFactory.toQuestionLanguages(response.languages);
    }
}
