#!/usr/bin/env bash
# Runs in Maven's process-classes phase (see pom.xml): ARouter's route tables. arouter-compiler
# (an annotation processor) runs over every compiled class marked @Route, Kotlin and Java alike, by
# class name, and the tables it writes (com.alibaba.android.arouter.routes.ARouter$$...) are
# compiled into the same classes folder.
# usage: routes.sh CLASSES_DIR GENERATED_DIR CLASSPATH PROCESSOR_PATH MODULE_NAME
set -euo pipefail
classes=$1 gen=$2 cp=$3 pp=$4 module=$5
names=$(cd "$classes" && grep -rl --include='*.class' 'Lcom/alibaba/android/arouter/facade/annotation/Route;' . \
  | grep -v '/com/alibaba/android/arouter/' | sed 's#^\./##; s#\.class$##; s#/#.#g' | sort)
[ -n "$names" ] || exit 0
rm -rf "$gen" && mkdir -p "$gen"
javac -proc:only -implicit:none -nowarn -processorpath "$pp" \
  -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor \
  -AAROUTER_MODULE_NAME="$module" -s "$gen" -d "$gen" -cp "$classes:$cp" $names
javac -nowarn -d "$classes" -cp "$classes:$cp" $(find "$gen" -name '*.java')
