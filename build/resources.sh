#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/dependency/{compile,test}, links the app's and the libraries' resources with aapt into
# target/resources.ap_ and the libraries' R classes, and unpacks the AARs' classes into
# target/classes (compile scope) or target/test-classes (test scope).
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/aar $t/generated-sources/aapt $t/classes $t/test-classes
res=() pkgs=()
for scope in compile test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in $t/dependency/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    if [ $scope = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand.
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" ${extra:+--extra-packages "$extra"} \
  -J $t/generated-sources/aapt -F $t/resources.ap_
# src/main/java/com/r/explorer/R.java stays the app's R class.
mv $t/generated-sources/aapt/com/r/explorer/R.java $t/aapt-R.java.txt
